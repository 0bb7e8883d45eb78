/*
 * Gathers the subscribed cards for one user and sends them back to a client as a reply message.
 * Cards reported by the assistant are added first. After that, the list gets either the launcher's
 * own card list or, when the launcher meta-data flag is off, entries rebuilt from stored card
 * records. Cards whose subscribe status comes back as -1 are then removed. The remaining list is
 * put into resultMessage's bundle with code 0 and sent only if a reply messenger was given.
 */
package card.display

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.Parcelable
import com.oplus.cardservice.repository.request.data.CardShowInfo
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.repository.request.CardSubscribeReqService
import com.oplus.ums.card.common.CommonUtils

class QuerySubscribedCards(
    private val service: CardSubscribeReqService,
    private val userId: Int,
    private val resultMessage: Message,
    private val replyMessenger: Messenger?,
) {
    suspend fun query() {
        val result: MutableList<CardShowInfo> = ArrayList()
        val localCards = service.pantanalService
        // If pantanalService is null, every lookup here and below is skipped, and the client gets
        // an empty list with code 0.
        localCards?.querySubscriptionCardsFromAssist(userId)?.let { result.addAll(it) }
        // The boolean meta-data flag alone decides the source of the second batch of cards.
        if (CommonUtils.getBooleanMetaData(
                "com.android.launcher",
                "com.android.launcher.support.req_subscribed_cards"
            )
        ) {
            DebugLog.logInfo(TAG, "querySubscribedCards,launcher support query cards")
            // launcher支持查询本地卡片列表，直接获取
            service.pantanalService?.querySubscriptionCardsFromLauncher(userId)?.let { launcherCards ->
                result.addAll(launcherCards)
            }
        } else {
            DebugLog.logInfo(TAG, "querySubscribedCards,launcher not support query cards")
            // The ALL_USER sentinel switches from the per-user record lookup to the lookup across
            // all users.
            if (userId != ALL_USER) {
                service.pantanalService?.getAllCardsByType(userId)?.forEach {
                    // Only type, businessId, hostId and source are copied into each CardShowInfo.
                    result.add(CardShowInfo(it.type, it.businessId, it.hostId, it.source))
                }
            } else {
                service.pantanalService?.getAllCards()?.forEach {
                    result.add(CardShowInfo(it.type, it.businessId, it.hostId, it.source))
                }
            }
        }
        DebugLog.logInfo(TAG, "querySubscribedCards,query data before filter:$result")
        // Drop cards whose status lookup yields -1
        result.removeAll { service.queryIfSupportSubscribe(it.type.toInt(), false) == -1 }
        DebugLog.logDebug(TAG, "querySubscribedCards,query data after filter:$result")
        // 回复给client
        val responseBundle = Bundle()
        responseBundle.putInt("code", 0)
        // result was created as an ArrayList, so this cast matches the list's actual type.
        responseBundle.putParcelableArrayList("result", result as ArrayList<out Parcelable?>?)
        resultMessage.data = responseBundle
        // The bundle is attached to resultMessage even when there is no messenger to send it to.
        replyMessenger?.run {
            service.sendResult(replyMessenger, resultMessage)
        }
    }

    private companion object {
        const val TAG = "CardSubscribeReqService"
        const val ALL_USER = -10001
    }
}
