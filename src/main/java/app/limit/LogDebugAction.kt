/*
 * Defers a debug log: invoking it writes the message under "CardConfig." plus the tag.
 */
package app.limit

import android.util.Log

// MARK: Logging
class LogDebugAction(
    private val tag: String,
    private val message: String,
) : () -> Unit {
    override fun invoke() {
        Log.d("CardConfig.$tag", message)
    }
}
