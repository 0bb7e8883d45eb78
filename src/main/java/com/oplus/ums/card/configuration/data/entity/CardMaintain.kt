/*
 * A keep-annotated holder of four strings (style, description, startTime and endTime), all
 * defaulting to empty.
 */
package com.oplus.ums.card.configuration.data.entity

import androidx.annotation.Keep

@Keep
data class CardMaintain(
    val style: String = "",
    val description: String = "",
    val startTime: String = "",
    val endTime: String = ""
)
