/*
 * Holds a maintenance style and description as two strings that can be sent through a Parcel, with
 * toString quoting both for logs.
 */
package com.oplus.ums.card.configuration

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CardMaintain(
    val style: String = "",
    val description: String = "",
) : Parcelable {
    class CardMaintainCreator : Parcelable.Creator<CardMaintain> {
        override fun createFromParcel(parcel: Parcel): CardMaintain {
            // Reads in write order, style then description. The non-null assertions throw if
            // either slot holds a null string.
            return CardMaintain(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CardMaintain?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "CardMaintain(style='$style', description='$description')"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(style)
        out.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardMaintain> = CardMaintainCreator()
    }
}
