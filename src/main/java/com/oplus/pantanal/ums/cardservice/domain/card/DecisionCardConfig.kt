package com.oplus.pantanal.ums.cardservice.domain.card

import androidx.annotation.Keep

/**
 * The part of a card configuration that decides how a card is created and fed: which provider
 * serves it, with what protocol and update policy. Built from a CardConfig (toDecisionCardConfig)
 * or parsed from the "decision_card_config" JSON that a UI host sends.
 */
@Keep
data class DecisionCardConfig(
    val serviceId: String = "",
    val type: Int = -1,
    val name: String = "",
    val desc: String = "",
    val size: Int = 2,
    val packageName: String = "",
    val componentName: String = "",
    val category: Int = 2,
    val supportActiveUpdate: Boolean = false,
    val minActiveUpdateInterval: Int = -1,
    val updatePriority: Int = 1,
    val maxUpdateFrequency: Int = 1,
    val protocol: Int = 1,
    val instantCardUrl: String = "",
    val supportSuperChannel: Boolean = false
) {
    /**
     * Seedling cards have category 100.
     */
    val isSeedingCard: Boolean
        get() = category == 100

    /**
     * A config parsed from JSON may lack the provider; without type, package and component it
     * cannot create a card.
     */
    fun isValid(): Boolean {
        return type != -1 && !packageName.isNullOrEmpty() && !componentName.isNullOrEmpty()
    }
}
