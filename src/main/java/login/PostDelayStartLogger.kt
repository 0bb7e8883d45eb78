/*
 * Supplies the fixed log text for entering postDelayJob.
 */
package login

internal object PostDelayStartLogger : () -> String {
    override operator fun invoke(): String {
        return "postDelayJob in"
    }
}
