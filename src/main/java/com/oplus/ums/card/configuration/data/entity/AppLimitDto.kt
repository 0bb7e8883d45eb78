/*
 * A keep-annotated data holder for op, list and key, all nullable with defaults.
 */
package com.oplus.ums.card.configuration.data.entity

import androidx.annotation.Keep

@Keep
data class AppLimitDto(
    val op: Int? = 1,
    val list: List<String>? = null,
    val key: String? = ""
)
