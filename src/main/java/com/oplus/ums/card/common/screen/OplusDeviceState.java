/*
 * Parcelable with no fields: writeToParcel writes nothing and CREATOR builds a fresh empty
 * instance on each read, so every unparcelled object is identical.
 */
package com.oplus.ums.card.common.screen;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The type Oplus device state.
 */
public class OplusDeviceState implements Parcelable {

    /**
     * The constant CREATOR.
     */
    public static final Creator<OplusDeviceState> CREATOR = new Creator<OplusDeviceState>() {
        @Override
        public OplusDeviceState createFromParcel(Parcel in) {
            // Reads nothing from the parcel, which matches the empty writeToParcel.
            return new OplusDeviceState();
        }

        @Override
        public OplusDeviceState[] newArray(int size) {
            return new OplusDeviceState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

}
