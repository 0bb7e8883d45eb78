/*
 * Handles each valid-card list emitted to an observe subscription. It keeps the cards that pass
 * the policy's isValidCard, converts them to protos and, if shouldPublish agrees, hashes the
 * encoded list into policy.configSha256 and passes the bytes to the callback captured at observe
 * time. Tracking records 301 on entry and 302 with the list size just before sending. Exceptions
 * are caught and logged here, so they do not reach the subscription's error handler.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.policy

import app.cardservice.utils.ApplicationUtil
import bootguide.BootGuideAware
import cardtrack.PublishConfigurationTrackUtil
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.BootGuideSettingUtil
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.model.CardConfigInfoListProto
import com.oplus.pantanal.ums.cardservice.valueobject.model.toCardConfigInfoProto
import com.oplus.ums.card.configuration.CardConfig
import hash.Sha256Helper
import card.repository.ExceptionLogger

/**
 * The callback captured here is separate from policy.callbackCache, so switching that cache to
 * NoOpCallback does not change what this instance sends.
 */
class ObserveCallback(
    private val resStr: String,
    private val policy: CardConfigurationPolicy,
    private val callback: (ByteArray) -> Unit
) : (List<CardConfig>) -> Unit {
    override fun invoke(validList: List<CardConfig>) {
        runCatching {
            PublishConfigurationTrackUtil.recordObserveData(
                resStr,
                301,
                null,
                null
            )
            val publishProto = CardConfigInfoListProto.newBuilder()
            DebugLog.logInfo(
                policy.tag2,
                "observe: getCardValidObservable, validCardCount=${validList.size}, observeResStr:$resStr"
            )
            // A card whose proto conversion returns null is skipped, as in request.
            validList.forEach { cardConfig ->
                if (policy.isValidCard(cardConfig)) {
                    cardConfig.toCardConfigInfoProto()?.let {
                        publishProto.addList(it)
                    }
                }
            }
            val configList = publishProto.build()
            if (policy.shouldPublish(configList)) {
                val byteArray = configList?.toByteArray()
                // Stored before the callback runs. request treats a non-null hash as "a list has
                // been published".
                policy.configSha256 = Sha256Helper.sha256(byteArray)
                // The show time is stamped only for BootGuideAware policies in the domestic region
                // when isOplusOsVersionAtLeast23 holds.
                if (policy is BootGuideAware && ApplicationUtil.isDomesticRegion(BootGuideSettingUtil.lazyInstance.value) && ApplicationUtil.isOplusOsVersionAtLeast23()) {
                    BootGuideSettingUtil.guideShownTime = System.currentTimeMillis()
                }
                if (byteArray != null) {
                    DebugLog.logInfo(
                        policy.tag2,
                        "observe invoke card config callback, observeResStr:$resStr"
                    )
                    // The recorded size is the raw emission size before filtering. With 4 configs
                    // of which 1 fails isValidCard, 302(4) is recorded.
                    PublishConfigurationTrackUtil.recordObserveData(
                        resStr,
                        "302(${validList.size})",
                        null,
                        null
                    )
                    callback(byteArray)
                }
            }
        }.onFailure {
            ExceptionLogger.log(
                it, StringBuilder("observe: getCardValidObservable.subscribe, error = "), policy.tag2
            )
        }
    }
}
