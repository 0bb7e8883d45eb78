/*
 * Logs a card-service observation failure at error level under the UiDataChannelPolicy tag and
 * appends the throwable's message. If the throwable has no message, the text shows "null".
 */
package app.cardservice.channel

import androidx.appcompat.widget.logPrefix as describe
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

/**
 * 错误日志 lambda。
 *
 * 输出格式：`"...observeCardService: error = $message"`
 */
class ErrorLogLambda(private val cardIdentify: CardIdentify) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        DebugLog.logError("UiDataChannelPolicy", "${cardIdentify.describe()}observeCardService: error = ${error.message}")
    }
}
