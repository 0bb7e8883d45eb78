/*
 * Routes incoming Android messages to a handler chosen by the message's arg1 value, and answers
 * unknown ones with an error code. The handler table is filled once at construction, and here only
 * key 0, the subscription service, is registered.
 */
package card.display

import android.os.Message
import card.MessageHandler
import card.repository.ExceptionLogger
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.repository.request.CardSubscribeReqService
import LogTags.StringBuilderFactory

/**
 * 卡片请求服务 调解器，用于分发消息
 */
class CardReqServiceMediator : MessageHandler {
    /**
     * 卡片请求 消息处理器
     */
    val mMessageHandlerMap: HashMap<Int, MessageHandler> = HashMap()

    init {
        // 卡片订阅
        val cardSubscribeReqService = CardSubscribeReqService()
        mMessageHandlerMap[0] = cardSubscribeReqService
    }

    override fun handleMessage(msg: Message) {
        // For example, arg1 0 reaches the subscription service, while arg1 3 finds no handler and
        // takes the error path.
        val handler = mMessageHandlerMap[msg.arg1]
        if (handler != null) {
            handler.handleMessage(msg)
        } else {
            // 未找到可处理的消息处理器，则回调错误消息
            msg.data.putInt(
                "code", -1
            )
            // The same message goes back with code -1 in its data bundle. A null replyTo sends
            // nothing, and a send failure is logged, not thrown.
            runCatching {
                DebugLog.logDebug(LOG_TAG, "dealMessage,ResultErrorCode.NOT_SUPPORT")
                msg.replyTo?.send(msg)
            }.onFailure {
                ExceptionLogger.log(
                    it,
                    StringBuilderFactory.create("dealMessage send failed, "),
                    LOG_TAG
                )
            }
        }
    }

    companion object {
        private const val LOG_TAG = "CardReqServiceMediator"
    }
}
