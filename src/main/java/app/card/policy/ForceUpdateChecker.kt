/*
 * Decides from a serialized UI data proto whether an update must be delivered even when it would
 * otherwise be held back. It also keeps a shared set of cards whose data was held back.
 */
package app.card.policy

import com.google.protobuf.nano.MessageNano
import com.oplus.card.manager.domain.model.nano.UIDataProto
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import org.json.JSONObject

object ForceUpdateChecker {
    /** 通过 extraMsg 判断 forceNotify */
    fun isForceUpdate(ub: ByteArray): Boolean {
        return try {
            val uiDataProto = MessageNano.mergeFrom(UIDataProto(), ub)
            uiDataProto.extraMsg?.let { extraMsg ->
                DebugLog.logDebugLazy("CardBackground", ForceUpdateLogLambda(extraMsg))
                // Throws if extraMsg is not JSON or has no boolean forceNotify key; the catch
                // below turns that into false, as does a null extraMsg.
                JSONObject(extraMsg).getBoolean("forceNotify")
            } ?: false
        } catch (e: Throwable) {
            DebugLog.logWarn("CardBackground", "isForceUpdate() ${e.message}")
            false
        }
    }

    private val blockedCardIds: MutableSet<CardIdentify> = mutableSetOf()

    fun getBlockedCardIds(): MutableSet<CardIdentify> = blockedCardIds
}
