/*
 * Holds a result code with an optional service id, card type and FilteredCard list, and converts
 * CardConfigExtraVO to FilteredCard by dropping packageName.
 */
package com.oplus.ums.card.configuration.data.vo

import androidx.annotation.Keep

@Keep
data class MissingResult(
    val code: Int,
    val serviceId: String? = null,
    val cardType: Int? = null,
    val extras: List<FilteredCard>? = null
) {
    /**
     * key is declared outside the constructor, so equals, hashCode and toString all ignore it.
     */
    @Transient
    var key: String? = null

    override fun toString(): String {
        return "MissingResult(code=${code}, serviceId=${serviceId}, cardType=${cardType}, extras=${extras})"
    }
}

fun CardConfigExtraVO.toFilteredCard(): FilteredCard {
    return FilteredCard(type, invalidCause)
}
