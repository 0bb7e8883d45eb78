/*
 * Pairs a raw card config with its permission verdict, and toString prints only the card type and
 * the verdict.
 */
package com.oplus.ums.card.configuration.data.entity

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO

data class AuthenticatedConfig(
    val isValid: Boolean,
    val cardConfig: RawCardConfigPO
) {
    override fun toString(): String {
        return "[cardType = ${cardConfig.type}, isValid = $isValid]"
    }
}
