/*
 * Suspends for delayMillis and then runs action; cancellation during the delay skips the action.
 */
package login

import app.log2.CardLog
import kotlinx.coroutines.delay

public suspend fun postDelayJobCoroutine(delayMillis: Long, action: suspend () -> Unit) {
    CardLog.logLazy("UCAccountProxy") { "postDelayJob delay start" }
    delay(delayMillis)
    CardLog.logLazy("UCAccountProxy") { "postDelayJob delay end" }
    action()
}
