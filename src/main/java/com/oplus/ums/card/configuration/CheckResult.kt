/*
 * Carries three counts and three found flags for the cache, the card database and the cloud
 * database as one Parcelable. writeToParcel and the creator must keep the same order of six ints.
 */
package com.oplus.ums.card.configuration

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 检测结果
 */
@Keep
data class CheckResult(
    val cacheCount: Int,
    val cardDbCount: Int,
    val cloudCardCount: Int,
    val foundInCache: Boolean,
    val foundInDb: Boolean,
    val foundInCloudDb: Boolean,
) : Parcelable {
    class CheckResultCreator : Parcelable.Creator<CheckResult> {
        override fun createFromParcel(parcel: Parcel): CheckResult {
            // Each flag was written as an int, so any nonzero value reads back as true. For
            // example, 1 gives true and 0 gives false.
            return CheckResult(
                parcel.readInt(),parcel.readInt(),
                parcel.readInt(), parcel.readInt() != 0,
                parcel.readInt() != 0, parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CheckResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(cacheCount)
        out.writeInt(cardDbCount)
        out.writeInt(cloudCardCount)
        // Booleans go in as 1 or 0 so that the creator can read every field with readInt.
        out.writeInt(if(foundInCache) 1 else 0)
        out.writeInt(if(foundInDb) 1 else 0)
        out.writeInt(if(foundInCloudDb) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckResult> = CheckResultCreator()
    }
}
