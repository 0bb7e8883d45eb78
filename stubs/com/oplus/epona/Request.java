// Stand-in for the Epona SDK's Request (not served by any registry): the parcel that carries one
// call to a component. The member names are the ones the project's routing code uses:
// new__4 = component name, try__4 = action name, do__5() = the calling package.
package com.oplus.epona;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class Request implements Parcelable {
    /** Component the call is addressed to; the routing key. */
    public final String new__4;
    /** Action asked of the component. */
    public final String try__4;
    private final String callerPackage;
    private final Bundle bundle;

    public Request(String componentName, String actionName, String callerPackage, Bundle bundle) {
        this.new__4 = componentName;
        this.try__4 = actionName;
        this.callerPackage = callerPackage;
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    private Request(Parcel in) {
        this.new__4 = in.readString();
        this.try__4 = in.readString();
        this.callerPackage = in.readString();
        Bundle b = in.readBundle(Request.class.getClassLoader());
        this.bundle = b != null ? b : new Bundle();
    }

    /** Package of the caller that built the request. */
    public String do__5() {
        return callerPackage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new__4);
        dest.writeString(try__4);
        dest.writeString(callerPackage);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            return new Request(in);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };

    @Override
    public String toString() {
        return "Request{component=" + new__4 + ", action=" + try__4 + ", caller=" + callerPackage + ", bundle=" + bundle + "}";
    }
}
