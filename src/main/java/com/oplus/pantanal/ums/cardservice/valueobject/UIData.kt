/*
 * Carries an encoded UI payload and a batch success flag across a Parcel.
 */
package com.oplus.pantanal.ums.cardservice.valueobject

import android.os.Parcel
import android.os.Parcelable

data class UIData(val uiData: ByteArray, var batchSuccess: Boolean) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares byte contents rather than array identity, which the generated data class equality
     * would use; hashCode below follows the same rule, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UIData

        if (!uiData.contentEquals(other.uiData)) return false
        if (batchSuccess != other.batchSuccess) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uiData.contentHashCode()
        result = 31 * result + batchSuccess.hashCode()
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeByteArray(uiData)
        // The flag goes out as 1 or 0, and the read side turns any non-zero int back into true.
        out.writeInt(if (batchSuccess) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UIData> {
            override fun createFromParcel(parcel: Parcel): UIData {
                val uiData = parcel.createByteArray()
                val success = parcel.readInt() != 0
                return UIData(uiData!!, success)
            }

            override fun newArray(size: Int): Array<UIData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
