/*
 * Runs card requests on one background thread. CardReqCheckManager checks each incoming Message,
 * which then goes to a lazily built CardReqServiceMediator or is answered with an error code
 * through replyTo. The thread starts when this object is first touched, because the handler
 * property reads its looper during initialisation.
 */
package com.oplus.pantanal.ums.cardservice.proxy

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Messenger
import card.display.CardReqServiceMediator
import card.MessageHandler
import card.repository.ExceptionLogger
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.repository.request.CardReqCheckManager

object CardReqHelper {

    private val reqServiceLazy = lazy {
        CardReqServiceMediator()
    }

    private val handlerThreadLazy = lazy {
        HandlerThread("CardReqServiceProxy").apply {
            DebugLog.logDebug(CardReqServiceProxy.TAG, "handlerThread start")
            start()
        }
    }

    private val handlerThread by handlerThreadLazy

    private val reqService: MessageHandler by reqServiceLazy

    private val handlerInstance = Handler(handlerThread.looper) {
        handlerMsg(it)
        return@Handler true
    }

    private fun handlerMsg(msg: Message) {
        runCatching {
            DebugLog.logDebug(CardReqServiceProxy.TAG, "handlerMsg,mag.what=${msg.what}")

            // 校验 msg 合法性
            if (CardReqCheckManager.checkReqValid(msg)) {
                // Set before the handler reads the Bundle, so parcelled values unmarshal with this
                // app's class loader.
                msg.data.classLoader = CardReqHelper::class.java.classLoader
                reqService.handleMessage(msg)
            } else {
                // 返回错误码
                with(msg) {
                    // -3 marks a request that failed validation; -2 below marks one that threw
                    // while being handled.
                    data.putInt("code", -3)
                    replyTo?.sendSafe(this)
                }
            }
        }.onFailure {
            DebugLog.logError(CardReqServiceProxy.TAG, "handle error: $it")
            with(msg) {
                data.putInt("code", -2)
                replyTo?.sendSafe(this)
            }
        }
    }

    /**
     * Send failures, such as a client that has gone away, are logged instead of thrown, so a bad
     * reply cannot break the handler thread.
     */
    private fun Messenger.sendSafe(msg: Message) = runCatching {
        send(msg)
    }.onFailure {
        ExceptionLogger.log(it, StringBuilder("Messenger.sendSafe failed: "), CardReqServiceProxy.TAG)
    }

    fun getHandler(): Handler {
        return handlerInstance
    }


}
