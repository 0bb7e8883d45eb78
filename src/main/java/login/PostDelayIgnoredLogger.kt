/*
 * Supplies the fixed log text for a skipped delayed job.
 */
package login

internal object PostDelayIgnoredLogger : () -> String {
    override operator fun invoke(): String {
        return "postDelayJob ignored due to job is active"
    }
}
