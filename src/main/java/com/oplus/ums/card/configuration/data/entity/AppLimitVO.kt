/*
 * A parcelable holder pairing an operation string with a nullable list of LimitGroupItem, whose
 * parcel code comes from @Parcelize.
 */
package com.oplus.ums.card.configuration.data.entity

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AppLimitVO(
    val operation: String? = "",
    val limitGroup: List<LimitGroupItem>?
) : Parcelable
