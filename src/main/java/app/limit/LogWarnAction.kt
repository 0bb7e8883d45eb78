/*
 * Defers a warning log: invoking it writes the message under "CardConfig." plus the tag.
 */
package app.limit

import android.util.Log

// MARK: Logging
class LogWarnAction(
    private val tag: String,
    private val message: String,
) : () -> Unit {
    override fun invoke() {
        Log.w("CardConfig.$tag", message)
    }
}
