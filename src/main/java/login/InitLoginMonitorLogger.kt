/*
 * Supplies the fixed "initLoginMonitorAsync" log text.
 */
package login

internal object InitLoginMonitorLogger : () -> String {
    override operator fun invoke(): String {
        return "initLoginMonitorAsync"
    }
}
