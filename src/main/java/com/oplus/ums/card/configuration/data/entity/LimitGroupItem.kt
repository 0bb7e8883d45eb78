/*
 * Groups Limit entries under an operation string and parcels them by handing each element to
 * Limit's own write and create methods. The Parcel constructor reads back in the same order
 * writeToParcel writes.
 */
package com.oplus.ums.card.configuration.data.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LimitGroupItem(
    val operation: String? = "",
    val limitList: List<Limit>?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<LimitGroupItem> {
        override fun createFromParcel(parcel: Parcel): LimitGroupItem {
            return LimitGroupItem(parcel)
        }

        override fun newArray(size: Int): Array<LimitGroupItem?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            mutableListOf<Limit>().apply {
                // The count written before the elements sets how many Limit records are read back.
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(Limit.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(operation)
        // A 0 flag marks a null list, unlike an empty list, which is written as 1 then size 0.
        if (limitList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(limitList.size)
            limitList.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
