/*
 * Carries card display data across processes as a Parcelable, writing four fields and an optional
 * Bundle in a fixed order that the companion reads back in the same order.
 */
package com.oplus.cardservice.repository.request.data

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class CardShowInfo(
    val type: String,
    val businessId: String,
    val hostId: String,
    val source: Int,
    val extra: Bundle?,
) : Parcelable {
    /**
     * Builds an instance with no extra Bundle.
     */
    constructor(
        type: String,
        businessId: String,
        hostId: String,
        source: Int,
    ) : this(type, businessId, hostId, source, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(businessId)
        parcel.writeString(hostId)
        parcel.writeInt(source)
        parcel.writeBundle(extra)
    }

    companion object CREATOR : Parcelable.Creator<CardShowInfo> {
        /**
         * Null strings read from the parcel become empty strings, so the non-null properties
         * always hold a value.
         */
        override fun createFromParcel(parcel: Parcel) = CardShowInfo(
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readInt(),
            parcel.readBundle()
        )

        override fun newArray(size: Int) = arrayOfNulls<CardShowInfo>(size)
    }
}
