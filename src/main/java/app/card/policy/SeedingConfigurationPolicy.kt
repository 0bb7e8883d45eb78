/*
 * Configuration policy for seeding cards. It accepts only configs that have a service id and no
 * maintenance entry, and it publishes a config list only when the list's SHA-256 differs from the
 * stored configSha256.
 */
package app.card.policy

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.model.CardConfigInfoListProto
import com.oplus.pantanal.ums.cardservice.valueobject.policy.CardConfigurationPolicy
import com.oplus.ums.card.configuration.CardConfig
import hash.Sha256Helper

class SeedingConfigurationPolicy : CardConfigurationPolicy() {

    override val tag2 = "SeedingCardConfigurationPolicy"

    override fun isValidCard(config: CardConfig?): Boolean {
        // Valid only when serviceId is non-empty and cardMaintain is null. The !! is reached only
        // for a non-null config, because a null config makes the first test true and
        // short-circuits.
        return !(config?.serviceId.isNullOrEmpty() || config!!.cardMaintain != null)
    }

    override fun shouldPublish(proto: CardConfigInfoListProto?): Boolean {
        val newCardConfigInfoListProtoSha256 = Sha256Helper.sha256(proto?.toByteArray())
        // This method only compares; it does not store the new hash into configSha256.
        val isNeedCallback = configSha256 != newCardConfigInfoListProtoSha256
        DebugLog.logInfoLazy("SeedingCardConfigurationPolicy") {
            "isNeedCallback=$isNeedCallback, cardConfigInfoListProtoSha256=$configSha256"
        }
        return isNeedCallback
    }
}
