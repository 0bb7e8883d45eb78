/*
 * Describes a card group by its id, name and icon URL, together with its cards.
 */
package com.oplus.ums.card.configuration.data.entity

import androidx.annotation.Keep

@Keep
data class NewCardGroupVO(
    val id: Int? = -1,
    val name: String? = "",
    val iconUrl: String? = "",
    val cards: List<NewCardVO>
)
