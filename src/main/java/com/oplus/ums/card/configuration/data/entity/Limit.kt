/*
 * Carries one limit entry (key, ext, op and a string list) and converts it to and from a Parcel.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.oplus.ums.card.configuration.data.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Limit(
    val key: String? = "",
    val ext: String? = "",
    val op: Int? = 0,
    val list: List<String>?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<Limit> {
        override fun createFromParcel(parcel: Parcel): Limit {
            return Limit(parcel)
        }

        override fun newArray(size: Int): Array<Limit?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        parcel.createStringArrayList()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(ext)
        // op is written as a presence flag and then its value. A 0 flag restores null, and a 1
        // flag reads the next int, so op=3 goes out as 1, 3.
        if (op == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(op)
        }
        out.writeStringList(list)
    }

    override fun describeContents(): Int {
        return 0
    }
}
