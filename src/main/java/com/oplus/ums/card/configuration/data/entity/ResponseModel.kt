/*
 * Carries a response's file service host, check interval, code, message and NewCardGroupVO list,
 * kept through code shrinking by @Keep.
 */
package com.oplus.ums.card.configuration.data.entity

import androidx.annotation.Keep

@Keep
data class ResponseModel(
    val fileServiceHost: String? = "",
    val checkInterval: Int? = -1,
    val code: Int? = -1,
    val message: String? = null,
    val data: List<NewCardGroupVO> = listOf()
)
