/*
 * Defers an error log: invoking it writes the message and the cause's stack trace under
 * "CardConfig." plus the tag.
 */
package app.limit

import android.util.Log

// MARK: Logging
class LogErrorThrowableAction(
    private val tag: String,
    private val message: String,
    private val cause: Throwable,
) : () -> Unit {
    override fun invoke() {
        Log.e("CardConfig.$tag", message, cause)
    }
}
