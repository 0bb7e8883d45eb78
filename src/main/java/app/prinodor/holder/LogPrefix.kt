/*
 * Produces a log prefix: the safe process name wrapped in square brackets.
 */
package app.prinodor.holder

internal object LogPrefix : () -> String {
  override fun invoke() = "[" + ProcessUtils.getSafeProcessName() + "]"
}
