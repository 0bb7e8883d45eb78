/*
 * Decides from serialized UI data whether a card update must be delivered at once. It also keeps
 * an insertion-ordered set of cards that got data without being notified, where duplicates are
 * ignored.
 */
package app.cardservice.channel

import com.google.protobuf.nano.MessageNano
import com.oplus.card.manager.domain.model.nano.UIDataProto
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import org.json.JSONObject

/**
 * 强制更新检查器。
 *
 * 从 protobuf 二进制数据中提取 extraMsg 字段，判断是否为强制更新。
 */
object ForceUpdateChecker {

    /** 后台记录的卡片集合，包含收到数据但未通知的卡片 */
    val updatedCards = LinkedHashSet<CardIdentify>()

    /**
     * Any failure is logged and gives false: bad protobuf bytes, invalid JSON, or a forceNotify
     * key that is missing or not boolean. For example, extraMsg {"forceNotify":true} gives true
     * and {} gives false.
     */
    fun isForceUpdate2(ub: ByteArray): Boolean {
        return runCatching {
            val uiDataProto = MessageNano.mergeFrom(UIDataProto(), ub)
            val extra = uiDataProto.extraMsg
            if (extra != null) {
                DebugLog.logDebugLazy("UiDataChannelPolicy.CardBackground") { "isForceUpdate() $extra" }
                val jsonObject = JSONObject(extra)
                return jsonObject.getBoolean("forceNotify")
            }
            false
        }.onFailure { e ->
            DebugLog.logWarn("UiDataChannelPolicy.CardBackground", "isForceUpdate() ${e.message}")
        }.getOrDefault(false)
    }
}
