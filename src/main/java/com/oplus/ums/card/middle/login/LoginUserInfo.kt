/*
 * Holds an immutable snapshot of the account that can cross a Parcel. The handwritten Parcelable
 * code writes the five fields and reads them back in one fixed order.
 */
package com.oplus.ums.card.middle.login

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LoginUserInfo(
    val isLogin: Boolean = false,
    val token: String? = "",
    val nickName: String? = "",
    val avatar: String? = "",
    val ageLevel: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as an int, 1 or 0; createFromParcel treats any nonzero value as
        // true.
        parcel.writeInt(if (isLogin) 1 else 0)
        parcel.writeString(token)
        parcel.writeString(nickName)
        parcel.writeString(avatar)
        parcel.writeString(ageLevel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginUserInfo> {
        override fun createFromParcel(parcel: Parcel): LoginUserInfo {
            // Reads must follow the write order of writeToParcel exactly, so adding a field means
            // changing both methods.
            return LoginUserInfo(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LoginUserInfo?> {
            return arrayOfNulls(size)
        }
    }

}
