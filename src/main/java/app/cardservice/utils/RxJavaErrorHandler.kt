/*
 * Handles a throwable: it logs the message, then launches a coroutine in
 * CardConfigCoroutines.multiScope that passes 2 and the stack trace text to CardErrorTrackTask.
 * The caller does not wait for that tracking to finish.
 */
package app.cardservice.utils

import app.card.util.ThrowableUtils
import app.cardconfig.coroutine.CardConfigCoroutines
import app.cardservice.track.CardErrorTrackTask
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import kotlinx.coroutines.launch

object RxJavaErrorHandler : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        DebugLog.logError(
            "RxJavaUtils",
            "RxJavaPlugins setErrorHandler failed: ${throwable.message}"
        )
        val stackTraceText = ThrowableUtils.getStackTraceText(throwable)
        CardConfigCoroutines.multiScope.launch { CardErrorTrackTask(2, stackTraceText).track() }
    }
}
