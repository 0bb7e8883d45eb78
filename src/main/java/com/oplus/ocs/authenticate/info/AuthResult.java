/*
 * Carries an authentication result across processes as a Parcelable holding a content string, a
 * status, a version, an error code and a byte payload. writeToParcel and the Parcel constructor
 * must keep the same field order: content, status, version, errorCode, then data. If the orders
 * differ, each read lands in the wrong field.
 */
package com.oplus.ocs.authenticate.info;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthResult implements Parcelable {
    public static final Creator<AuthResult> CREATOR = new Creator<AuthResult>() {
        public AuthResult createFromParcel(Parcel parcel) {
            return new AuthResult(parcel);
        }

        public AuthResult[] newArray(int i) {
            return new AuthResult[i];
        }
    };
    public String content;
    public byte[] data;
    public int errorCode;
    public int status;
    public int version;

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public final int describeContents() {
        return 0;
    }

    public AuthResult(String str, int i, int i2, byte[] bArr) {
        this.content = str;
        this.status = i;
        // This constructor always sets version to 0 whatever the arguments are, so only a
        // parcelled result can carry another version.
        this.version = 0;
        this.errorCode = i2;
        this.data = bArr;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.content);
        parcel.writeInt(this.status);
        parcel.writeInt(this.version);
        parcel.writeInt(this.errorCode);
        parcel.writeByteArray(this.data);
    }

    public AuthResult(Parcel parcel) {
        this.content = parcel.readString();
        this.status = parcel.readInt();
        this.version = parcel.readInt();
        this.errorCode = parcel.readInt();
        this.data = parcel.createByteArray();
    }
}
