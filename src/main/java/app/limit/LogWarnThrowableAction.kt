/*
 * Defers a warning log with the given cause's stack trace; the tag and message are fixed in the
 * class, not passed in.
 */
package app.limit

import android.util.Log

// MARK: Logging
class LogWarnThrowableAction(
    private val cause: Throwable,
) : () -> Unit {
    private val tag = "SeedingUtil"
    private val message = "requestGrantOverviewsPermission error"

    override fun invoke() {
        Log.w("CardConfig.$tag", message, cause)
    }
}
