/*
 * Handles incoming Message requests about card subscription and replies through the sender's
 * replyTo Messenger. Each request first passes a permission gate: test apps pass directly, and
 * other packages go through the injected ReqPermissionChecker with the type from the data bundle.
 * Denied requests get code -3. Permitted ones are routed by arg2 to an immediate support query, an
 * asynchronous subscribed-cards query on the IO dispatcher, or a -1 reply. Support comes from the
 * first CardConfig of matching type, its display-area bits, its reserved flags and an OS version
 * check.
 */
package com.oplus.pantanal.ums.cardservice.repository.request

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.util.Log
import app.cardservice.CardConfigProvider
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.proxy.Injector
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.ums.card.configuration.CardConfig
import card.MessageHandler
import card.display.PantanalService
import card.display.QuerySubscribedCards
import card.display.ReqPermissionChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.cardservice.utils.ApplicationUtil

class CardSubscribeReqService : MessageHandler, KoinComponent {

    private val permissionChecker: ReqPermissionChecker by inject()

    private val context: Context by inject()

    val pantanalService =
        Injector.injectFactory<PantanalService>()

    private val cardConfigProvider = Injector.injectFactory<CardConfigProvider>()

    override fun handleMessage(msg: Message) {
        val type = msg.data.getInt("type")
        val packageName = msg.data.getString("packageName")
        DebugLog.logDebug(TAG, "dealMessage,methodType:${msg.arg2},packageName:$packageName")

        // A missing packageName leaves this false, so the request is denied.
        var isPermission = false
        if (packageName != null) {
            if (CardReqCheckManager.isTestApp(context, packageName)) {
                DebugLog.logDebug(TAG, "checkReqTypeValid, is test App")
                isPermission = true
            } else {
                isPermission = permissionChecker.checkReqTypeValid(type, packageName)
            }
        }

        if (isPermission) {
            when (msg.arg2) {
                0 -> {
                    val result = queryIfSupportSubscribe(type, true)
                    DebugLog.logDebug(TAG, "dealMessage,query support subscribe result:$result")
                    val returnData = Bundle()
                    returnData.putInt("code", 0)
                    returnData.putInt(
                            "result",
                        result)
                    // The reply reuses the incoming Message with its data replaced by a new Bundle
                    // holding code 0 and the result. Because isNeedCheckServiceApi is true here,
                    // reserved flags can withdraw support.
                    msg.data = returnData
                    msg.replyTo?.sendSafe(msg)
                }
                1 -> {
                    DebugLog.logDebug(TAG, "dealMessage,query subscribe cards")
                    // The copy and the replyTo are taken before launching, so the coroutine works
                    // from its own Message rather than reading the incoming one after this method
                    // returns.
                    val message = Message.obtain()
                    message.copyFrom(msg)
                    val cardType = msg.data.getInt("type")
                    val messenger = msg.replyTo
                    val mainScope = CoroutineScope(Dispatchers.IO)
                    mainScope.launch {
                        QuerySubscribedCards(this@CardSubscribeReqService, cardType, message, messenger).query()
                    }
                }
                else -> {
                    DebugLog.logDebug(TAG, "dealMessage,not support query")
                    // Unlike case 0, the code is added to the incoming bundle, so the caller's
                    // original fields come back with it.
                    msg.data.putInt("code", -1)
                    msg.replyTo?.sendSafe(msg)
                }
            }
            return
        } else {
            DebugLog.logDebug(
                TAG,
                "dealMessage,packageName == null or request type is inValid,permission deny!",
            )
            msg.data.putInt(
                "code",
                -3,
            )
            msg.replyTo?.sendSafe(msg)
        }
    }

    fun sendResult(messenger: Messenger, message: Message) = messenger.sendSafe(message)

    /**
     * runCatching keeps a failed send, such as a RemoteException from a client that has died, from
     * escaping; the failure is only logged.
     */
    private fun Messenger.sendSafe(message: Message) = runCatching { send(message) }.onFailure {
        Log.e(TAG, "Messenger.sendSafe = $it")
    }

    // Returns 0 for assistant and launcher, 1 for assistant only, 2 for launcher only, -1 otherwise.
    fun queryIfSupportSubscribe(type: Int, isNeedCheckServiceApi: Boolean): Int {
        var result = -1
        // An unknown type or a null provider returns -1 at once.
        val cardConfig: CardConfig = cardConfigProvider?.getCardConfigs()?.firstOrNull {
            it.type == type
        } ?: return result

        // A config in group 1000 is never reported as subscribable.
        if (cardConfig.groupId == 1000) {
            return result
        }
        // A display area of 0 means the card may be shown everywhere.
        val assitantSupport =
            cardConfig.displayArea == 0 || cardConfig.displayArea.and(
                1) == 1
        val isSupportAssitant =
            if (assitantSupport && isNeedCheckServiceApi) {
                // When service API checks are requested, bit 0 of reservedFlag withdraws assistant
                // support.
                cardConfig.reservedFlag.and(1) == 0
            } else {
                assitantSupport
            }
        // Example: displayArea 2, reservedFlag 0, checks on and the OS check true. Assistant is
        // false since 2 and 1 is 0, launcher is true, so the result is 2. With reservedFlag 2 the
        // launcher side also fails and the result is -1.
        val isSupportLauncher =
            (cardConfig.displayArea == 0 || cardConfig.displayArea.and(
                2) == 2) && !(isNeedCheckServiceApi && cardConfig.reservedFlag.and(2) != 0) &&
                ApplicationUtil.isOplusOsVersionAtLeast23()
        DebugLog.logInfo(TAG,
            "queryIfSupportSubscribe,type:$type,isSupportAssistant:$isSupportAssitant,isSupportLauncher:$isSupportLauncher")
        if (isSupportAssitant && isSupportLauncher) {
            result = 0
        } else if (isSupportAssitant && !isSupportLauncher) {
            result = 1
        } else if (!isSupportAssitant && isSupportLauncher) {
            result = 2
        }
        return result
    }

    companion object {
        private const val TAG = "CardSubscribeReqService"
    }
}
