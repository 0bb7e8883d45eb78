/*
 * Collects the cards on a launcher page, keeps those whose subscribe result is not -1, and replies
 * through the given Messenger. The page's position cards always come first. Extra cards then come
 * either from a type lookup, when the launcher advertises the subscribed-cards feature, or from
 * the stored entries.
 */
package card

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import com.oplus.cardservice.repository.request.data.CardShowInfo
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.repository.request.CardSubscribeReqService
import app.features.AppFeatureChecks

suspend fun querySubscribedCardsCoroutine(
    service: CardSubscribeReqService,
    pageId: Int,
    msgResult: Message,
    replyTo: Messenger?,
) {
    // Cards from the position lookup and the later source are appended without removing
    // duplicates.
    val cards = ArrayList<CardShowInfo>()
    // 将该页面上的所有卡片信息添加到列表中
    service.cardRepository?.getCardsForPosition(pageId)?.let {
        cards.addAll(it)
    }

    // 如果桌面支持查询订阅卡片，取到该页面上的所有卡片信息
    if (AppFeatureChecks.isSupported(
            service.context,
            "com.android.launcher",
            "com.android.launcher.support.req_subscribed_cards"
        )
    ) {
        DebugLog.logDebug(
            "CardSubscribeReqService",
            "querySubscribedCards,launcher support query cards"
        )
        service.cardRepository?.getCardsForType(pageId)?.let {
            cards.addAll(it)
        }
    } else {
        // Any pageId except -10001 loads stored cards for that page; -10001 instead uses
        // fetchCards, which takes no page.
        if (pageId != -10001) {
            service.cardRepository?.loadCards(pageId)?.forEach {
                cards.add(CardShowInfo(it.type, it.hostId, it.businessId, it.source))
            }
        } else {
            service.cardRepository?.fetchCards()?.forEach {
                cards.add(CardShowInfo(it.type, it.hostId, it.businessId, it.source))
            }
        }
    }
    val deviceSupportCardList = ArrayList<CardShowInfo>()

    // 获取当前需要发送的卡片资源
    cards.forEach { cardShowInfo ->
        // 封装支持的卡片列表
        if (service.querySubscribeResult(Integer.parseInt(cardShowInfo.serviceTypeId), false) != -1) {
            deviceSupportCardList.add(cardShowInfo)
        }
    }
    DebugLog.logDebug(
        "CardSubscribeReqService",
        "querySubscribedCards size:${deviceSupportCardList.size}"
    )
    // 设置支持的卡片
    msgResult.data = Bundle().apply {
        putInt("code", 0)
        putParcelableArrayList("result", deviceSupportCardList)
    }
    // 发送结果给客户端
    replyTo?.let { service.sendMessage(it, msgResult) }
}
