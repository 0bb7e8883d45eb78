/*
 * Suspends for delayTime milliseconds and then runs action in the same coroutine; a zero or
 * negative delay runs it at once, and with Long.MAX_VALUE the action never runs.
 */
package app.login

import app.limit.Logger
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay

private const val TAG = "UCAccountProxy"

suspend fun postDelayCoroutine(delayTime: Long, action: suspend () -> Unit) {
    Logger.d(TAG, "postDelayJob delay start")
    if (delayTime > 0) {
        if (delayTime < Long.MAX_VALUE) {
            delay(delayTime)
        } else {
            // Long.MAX_VALUE suspends until the coroutine is cancelled
            awaitCancellation()
        }
    }
    Logger.d(TAG, "postDelayJob delay end")

    action()
}
