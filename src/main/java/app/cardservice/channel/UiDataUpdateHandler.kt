/*
 * Handles each UI data push for one card. It converts the data to bytes, then either delivers them
 * to callback or records the card in ForceUpdateChecker.updatedCards. It then passes the raw data
 * to the static service and records a tracking action. Tracking is flushed at the end whether
 * conversion succeeded, returned null or threw.
 */
package app.cardservice.channel

import card.identify.describe
import card.track.CardChannelTrackUtil
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData
import com.oplus.pantanal.ums.cardservice.valueobject.policy.UiDataChannelPolicy

/**
 * UI 数据更新处理器。
 *
 * 接收 UIData 数据并进行转换、缓存、回调通知。
 */
class UiDataUpdateHandler(
    private val policy: UiDataChannelPolicy,
    private val resourceKey: String,
    private val cardIdentify: CardIdentify,
    private val callback: (ByteArray) -> Unit
) : (UIData) -> Unit {

    override fun invoke(data: UIData) {
        DebugLog.logDebugLazy("UiDataChannelPolicy") { "${cardIdentify.describe()}observeCardService: received data" }
        runCatching {
            val uiDataBuffer = policy.convertUiData(data, cardIdentify)
            // A null buffer ends the block with no tracking action and no UI update, but the
            // upload steps at the end still run.
            if (uiDataBuffer == null) return@runCatching
            val cardConfig = policy.getCardService().getCardConfig(cardIdentify.cardType)
            // 预加载、强制通知或类别为 100、6 的卡片直接回调，其余只做后台记录
            val shouldNotify = CardFlags.hasPreloadFlag(cardIdentify) ||
                ForceUpdateChecker.isForceUpdate2(uiDataBuffer) ||
                (cardConfig?.category == 100) ||
                (cardConfig?.category == 6)
            // Because || short-circuits, isForceUpdate2 parses the buffer only when the preload
            // flag is missing.
            if (shouldNotify) {
                callback(uiDataBuffer)
                DebugLog.logDebugLazy("UiDataChannelPolicy") { "${cardIdentify.describe()}observeCardService: notify" }
                CardChannelTrackUtil.addAction(resourceKey, 1000, System.currentTimeMillis())
            } else {
                ForceUpdateChecker.updatedCards.add(cardIdentify)
                DebugLog.logDebugLazy("UiDataChannelPolicy") { "${cardIdentify.describe()}observeCardService: bg record" }
                CardChannelTrackUtil.addAction(resourceKey, 1001, System.currentTimeMillis())
            }
            // This runs after both branches; if the config is missing, the package name is empty.
            policy.getStaticService().updateUI(cardConfig?.packageName ?: "", cardIdentify, data)
        }.onFailure { error ->
            DebugLog.logWarn("UiDataChannelPolicy", "${cardIdentify.describe()}observeCardService: convertUiData error = ${error.message}")
            // An exception thrown by callback or updateUI also ends up here, so 1002 can follow a
            // 1000 that was already recorded.
            CardChannelTrackUtil.addAction(resourceKey, 1002, System.currentTimeMillis())
        }
        // This runs after every outcome, so each push starts an upload for this resource key.
        CardChannelTrackUtil.cancelPendingUpload(resourceKey)
        CardChannelTrackUtil.uploadTrack(policy.getContext(), resourceKey)
    }
}
