/*
 * Formats the main switch state into a log message.
 */
package login

internal class MainSwitchLogger(
    private val enabled: Boolean,
) : () -> String {
    override operator fun invoke(): String {
        return StringBuilder().append("onMainSwitchStateChanged: ").append(enabled).toString()
    }
}
