/*
 * Wraps one of two platform event-request configs and picks which one at construction from
 * VersionUtils.greaterOrEqualsToR(): the oplus type when it is true, the coloros type otherwise.
 * Only the field for that branch is ever set. Every accessor, describeContents and writeToParcel
 * repeat the same version test and delegate to that field, so the test must give the same answer
 * for the object's whole life. The wrapped object writes itself to the parcel, and the Parcel
 * constructor reads it back with the matching type, so both ends must take the same branch.
 */
package com.heytap.addon.eventhub.sdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.ArraySet;

import com.heytap.addon.utils.VersionUtils;

import java.util.HashSet;

public class EventRequestConfig implements Parcelable {

    /**
     * Set only below R; stays null on R and above.
     */
    private com.coloros.eventhub.sdk.aidl.EventRequestConfig mEventRequestConfigQ;
    /**
     * Set only on R and above; stays null below R.
     */
    private com.oplus.eventhub.sdk.aidl.EventRequestConfig mEventRequestConfigR;

    /**
     * Unwraps each element into the branch's platform DeviceEvent and copies it into a new set. An
     * empty input gives an empty config, and a null element throws NullPointerException when it is
     * unwrapped.
     */
    public EventRequestConfig(ArraySet<com.heytap.addon.eventhub.sdk.aidl.DeviceEvent> deviceEventSet) {
        if (VersionUtils.greaterOrEqualsToR()) {
            ArraySet<com.oplus.eventhub.sdk.aidl.DeviceEvent> deviceEventRSet = new ArraySet<>();
            for (DeviceEvent deviceEvent : deviceEventSet) {
                deviceEventRSet.add(deviceEvent.getDeviceEventR());
            }
            mEventRequestConfigR = new com.oplus.eventhub.sdk.aidl.EventRequestConfig(deviceEventRSet);
        } else {
            ArraySet<com.coloros.eventhub.sdk.aidl.DeviceEvent> deviceEventQSet = new ArraySet<>();
            for (DeviceEvent deviceEvent : deviceEventSet) {
                deviceEventQSet.add(deviceEvent.getDeviceEventQ());
            }
            mEventRequestConfigQ = new com.coloros.eventhub.sdk.aidl.EventRequestConfig(deviceEventQSet);
        }
    }

    /**
     * Rebuilds through the Parcel constructor, so reading uses the same version branch as writing.
     */
    public static final Creator<com.heytap.addon.eventhub.sdk.aidl.EventRequestConfig> CREATOR = new Creator<com.heytap.addon.eventhub.sdk.aidl.EventRequestConfig>() {
        @Override
        public EventRequestConfig createFromParcel(Parcel in) {
            return new EventRequestConfig(in);
        }

        @Override
        public EventRequestConfig[] newArray(int size) {
            return new com.heytap.addon.eventhub.sdk.aidl.EventRequestConfig[size];
        }
    };

    @Override
    public int describeContents(){
        if (VersionUtils.greaterOrEqualsToR()) {
            return mEventRequestConfigR.describeContents();
        } else {
            return mEventRequestConfigQ.describeContents();
        }
    }

    public HashSet<Integer> getAllEvents() {
        if (VersionUtils.greaterOrEqualsToR()) {
            return mEventRequestConfigR.getAllEvents();
        } else {
            return mEventRequestConfigQ.getAllEvents();
        }
    }

    /**
     * Builds a new set of fresh wrappers on each call, so adding to or removing from the returned
     * set does not change the wrapped config.
     */
    public ArraySet<DeviceEvent> getDeviceEventSet(){
        if (VersionUtils.greaterOrEqualsToR()) {
            ArraySet<DeviceEvent> deviceEventSet = new ArraySet<>();
            for (com.oplus.eventhub.sdk.aidl.DeviceEvent deviceEvent : mEventRequestConfigR.getDeviceEventSet()) {
                deviceEventSet.add(new DeviceEvent(deviceEvent));
            }
            return deviceEventSet;
        } else {
            ArraySet<DeviceEvent> deviceEventSet = new ArraySet<>();
            for (com.coloros.eventhub.sdk.aidl.DeviceEvent deviceEvent : mEventRequestConfigQ.getDeviceEventSet()) {
                deviceEventSet.add(new DeviceEvent(deviceEvent));
            }
            return deviceEventSet;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (VersionUtils.greaterOrEqualsToR()) {
            mEventRequestConfigR.writeToParcel(dest, flags);
        } else {
            mEventRequestConfigQ.writeToParcel(dest, flags);
        }
    }

    /**
     * Reads only the type for the current branch and leaves the other field null.
     */
    public EventRequestConfig(Parcel in) {
        if (VersionUtils.greaterOrEqualsToR()) {
            mEventRequestConfigR = new com.oplus.eventhub.sdk.aidl.EventRequestConfig(in);
        } else {
            mEventRequestConfigQ = new com.coloros.eventhub.sdk.aidl.EventRequestConfig(in);
        }
    }

    /**
     * Returns null on R and above, because only the R field is filled there.
     */
    public com.coloros.eventhub.sdk.aidl.EventRequestConfig getEventRequestConfigQ(){
        return mEventRequestConfigQ;
    }

    /**
     * Returns null below R, because only the Q field is filled there.
     */
    public com.oplus.eventhub.sdk.aidl.EventRequestConfig getEventRequestConfigR(){
        return mEventRequestConfigR;
    }
}
