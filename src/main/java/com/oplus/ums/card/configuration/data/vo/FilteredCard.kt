/*
 * Pairs a card type with its invalidCause code, and toString prints only those two values.
 */
package com.oplus.ums.card.configuration.data.vo

import androidx.annotation.Keep

@Keep
data class FilteredCard(
    val type: Int,
    val invalidCause: Int
) {
    override fun toString(): String {
        return "FilteredCard(type=$type, invalidCause=$invalidCause)"
    }
}
