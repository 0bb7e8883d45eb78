package com.oplus.ums.card.configuration.data.vo

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * 卡片维护信息对象
 */
@Keep
@Parcelize
data class CardMaintainVo(
    val style: String = "",
    val description: String = "",
    val startTime: Long = 0L,
    val endTime: Long = 0L
) : Parcelable
