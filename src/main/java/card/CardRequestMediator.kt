/*
 * Routes each incoming Android Message to a handler chosen by msg.arg1, and only key 0 is
 * registered, to CardSubscribeReqService. When no handler matches, it writes a "code" of -1 into
 * the message data and sends the same message back through replyTo. It logs a failed reply instead
 * of throwing it.
 */
package card

import android.os.Message
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.repository.request.CardSubscribeReqService
import java.io.IOException
import app.logging.ErrorLogger

/**
 * 卡片服务请求中介者
 */
class CardRequestMediator : MessageHandler {

    @JvmField
    val handlers = HashMap<Int, MessageHandler>()

    init {
        handlers[0] = CardSubscribeReqService()
    }

    @Throws(IOException::class)
    override fun handleMessage(msg: Message) {
        val what = msg.arg1
        val handler = handlers[what]
        if (handler == null) {
            // -1: request type not supported
            val code = -1
            msg.data.putInt("code", code)
            runCatching {
                DebugLog.logDebug(TAG, "dealMessage,ResultErrorCode.NOT_SUPPORT")
                // When replyTo is null, the safe call skips sending and no reply goes out.
                msg.replyTo?.send(msg)
            }.onFailure {
                ErrorLogger.log(it, StringBuilder("dealMessage send failed, "), TAG)
            }
        } else {
            handler.handleMessage(msg)
        }
    }

    companion object {
        private const val TAG = "CardReqServiceMediator"
    }
}
