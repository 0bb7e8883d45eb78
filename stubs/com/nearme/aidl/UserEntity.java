// Stand-in for the account app's UserEntity parcel (not served by any registry): the account an
// account service call answers with.
package com.nearme.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class UserEntity implements Parcelable {
    public int result;
    public String resultMsg;
    public String username;
    public String authToken;

    public UserEntity() {
    }

    protected UserEntity(Parcel in) {
        result = in.readInt();
        resultMsg = in.readString();
        username = in.readString();
        authToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeString(resultMsg);
        dest.writeString(username);
        dest.writeString(authToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
