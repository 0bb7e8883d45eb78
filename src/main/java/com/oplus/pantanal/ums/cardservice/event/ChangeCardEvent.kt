/*
 * Carries a card change across processes as a Parcelable: the card identity, an integer change
 * type and optional UI data. writeToParcel writes these fields and ParcelCreator reads them back.
 */
package com.oplus.pantanal.ums.cardservice.event

import android.os.Parcel
import android.os.Parcelable
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData

class ChangeCardEvent(val cardIdentify: CardIdentify, val changeType: Int, val uiData: UIData?) :
    Parcelable {

    class ParcelCreator : Parcelable.Creator<ChangeCardEvent> {
        override fun createFromParcel(source: Parcel): ChangeCardEvent {
            // Reads fields in the same order writeToParcel writes them; the int before the UI data
            // is a presence flag, where 0 means null.
            return ChangeCardEvent(
                CardIdentify.CREATOR.createFromParcel(source),
                source.readInt(),
                if (source.readInt() == 0) null else UIData.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<ChangeCardEvent?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        cardIdentify.writeToParcel(parcel, flags)
        parcel.writeInt(changeType)
        // Null is written as a 0 flag with no payload, so the reader knows whether a UIData
        // follows.
        if (uiData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            uiData.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChangeCardEvent> = ParcelCreator()
    }
}
