/*
 * Carries a component string and an action string across process boundaries as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, component then action;
 * swapping either side silently exchanges the two values.
 */
package prinodor.route;

import android.os.Parcel;
import android.os.Parcelable;

public final class ServiceKey implements Parcelable {
    public String component;
    public String action;

    public static final Parcelable.Creator<ServiceKey> CREATOR;

    @Override
    public final int describeContents() {
        // Returns 0 because the key holds no file descriptors.
        return 0;
    }

    static {

        // Parcel uses CREATOR to rebuild a ServiceKey; newArray only allocates an array of nulls
        // of the requested size.
        CREATOR = new Creator<ServiceKey>() {
            @Override
            public ServiceKey createFromParcel(Parcel parcel) {
                return new ServiceKey(parcel);
            }

            @Override
            public ServiceKey[] newArray(int i) {
                return new ServiceKey[i];
            }
        };
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(component);
        parcel.writeString(action);
    }

    public ServiceKey(Parcel parcel) {
        component = parcel.readString();
        action = parcel.readString();
    }

}
