/*
 * A configuration policy that publishes a card config list only when the list's content hash
 * differs from the stored configDigest. It admits only cards whose serviceId is not empty.
 */
package app.cardservice.channel

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.model.CardConfigInfoListProto
import com.oplus.pantanal.ums.cardservice.valueobject.policy.CardConfigurationPolicy
import com.oplus.ums.card.configuration.CardConfig
import app.cardservice.cloudconfig.ContentHasher

/**
 * Seeding 模式卡片配置策略。
 *
 * - shouldPublish 比较配置列表内容的摘要与 configDigest，两者不同时返回 true
 * - shouldIncludeCard 要求 serviceId 非空
 *
 * 日志 tag: "SeedingCardConfigurationPolicy"
 */
class SeedingConfigPolicy : CardConfigurationPolicy() {

    override fun shouldPublish(cardConfigInfoListProto: CardConfigInfoListProto?): Boolean {
        // This method only compares and never updates configDigest. Repeated calls with the same
        // list keep giving the same answer until something else changes the digest.
        val isNeedCallback = configDigest != ContentHasher.hash(cardConfigInfoListProto?.toByteArray())
        DebugLog.logInfoLazy("SeedingCardConfigurationPolicy") {
            "isNeedCallback=$isNeedCallback, cardConfigInfoListProtoSha256=$configDigest"
        }
        return isNeedCallback
    }

    override fun getTag(): String {
        return "SeedingCardConfigurationPolicy"
    }

    override fun shouldIncludeCard(cardConfig: CardConfig?): Boolean {
        val serviceId = cardConfig?.serviceId
        // A null config, a null serviceId and an empty string each exclude the card.
        return !serviceId.isNullOrEmpty()
    }
}
