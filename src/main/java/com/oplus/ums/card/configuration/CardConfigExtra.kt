/*
 * Pairs a CardConfig with an integer invalidCause so both can cross a Parcel together. The config
 * is written first by its own writeToParcel, then the cause.
 */
package com.oplus.ums.card.configuration

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CardConfigExtra(
    val config: CardConfig,
    val invalidCause: Int
) : Parcelable {
    class CardConfigExtraCreator : Parcelable.Creator<CardConfigExtra> {
        override fun createFromParcel(parcel: Parcel): CardConfigExtra {
            // Reads in the same order that writeToParcel writes, config then cause. Swapping the
            // order on either side would misread the stream.
            return CardConfigExtra(CardConfig.CREATOR.createFromParcel(parcel), parcel.readInt())
        }

        override fun newArray(size: Int): Array<CardConfigExtra?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        config.writeToParcel(out, flags)
        out.writeInt(invalidCause)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardConfigExtra> = CardConfigExtraCreator()
    }
}
