/*
 * Handles each UIData pushed for one observed card. It either forwards the bytes to the callback
 * or records the card as blocked, and it refreshes the cache in both cases. It then counts a
 * tracking step for the resource string and sets its report state to true, so the step is counted
 * only while that state reads false.
 */
package app.card.policy

import androidx.appcompat.widget.logPrefix
import card.track.CardChannelTrackUtil
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData
import com.oplus.pantanal.ums.cardservice.valueobject.policy.CardEventRecord
import com.oplus.pantanal.ums.cardservice.valueobject.policy.UiDataChannelPolicy

class UiDataReceiver(
    private val policy: UiDataChannelPolicy,
    private val cardIdentify: CardIdentify,
    private val resStr: String,
    private val callback: (ByteArray) -> Unit
) : (UIData) -> Unit {

    override fun invoke(uiData: UIData): Unit {
        val cardService = policy.cardDataSource.getCardRecord(cardIdentify)
        DebugLog.logInfo(
            "UiDataChannelPolicy",
            "${cardIdentify.logPrefix()} observeCardService: received data, cardConfig=${cardService?.config}"
        )
        runCatching {
            // Data is held back only when all of these hold: the card is not resumed, its category
            // is neither 100 nor 6, the payload is not a force update, and it is not a batch
            // success. A null config passes both category checks.
            if (!CardEventRecord.isResumed(cardIdentify)
                && cardService?.config?.category != 100
                && cardService?.config?.category != 6
                && !ForceUpdateChecker.isForceUpdate(uiData.uiData)
                && !uiData.batchSuccess
            ) {
                ForceUpdateChecker.getBlockedCardIds().add(cardIdentify)
                DebugLog.logDebugLazy("UiDataChannelPolicy", CardBgRecordLog(cardIdentify))
                CardChannelTrackUtil.addAction(resStr, 1003, null)
            } else {
                // Batch-success data reaches this branch but skips the callback; it is only logged
                // and tracked.
                if (!uiData.batchSuccess) {
                    callback.invoke(uiData.uiData)
                }
                DebugLog.logDebugLazy("UiDataChannelPolicy", CardBatchNotifyLog(cardIdentify, uiData))
                CardChannelTrackUtil.addAction(resStr, 1002, null)
            }
            // Runs on both branches, so held-back data is still cached; a missing config falls
            // back to an empty package name.
            policy.cacheManager.updateCache(cardService?.config?.packageName ?: "", cardIdentify, uiData)
        }.onFailure { e ->
            DebugLog.logWarn(
                "UiDataChannelPolicy",
                "${cardIdentify.logPrefix()} observeCardService: convertUiData error = ${e.message}"
            )
            CardChannelTrackUtil.addAction(resStr, 1004, null)
        }
        synchronized(CardChannelTrackUtil.reportStates) {
            val isUpdating = CardChannelTrackUtil.reportStates[resStr]
            // A missing entry is not false, so it counts nothing; only an explicit false is
            // counted and then set to true.
            if (isUpdating == false) {
                CardChannelTrackUtil.stepCounts[resStr] = (CardChannelTrackUtil.stepCounts[resStr] ?: 0) + 1
                CardChannelTrackUtil.addActionCode(cardIdentify, cardService?.lifecycleStatus ?: "create", 3, null, policy.context)
                CardChannelTrackUtil.reportStates[resStr] = true
            }
        }
        return Unit
    }
}
