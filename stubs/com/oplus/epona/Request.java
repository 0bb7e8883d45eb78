// Stand-in for the Epona SDK's Request (not served by any registry): the parcel that carries one
// call to a component.
package com.oplus.epona;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class Request implements Parcelable {
    /** Component the call is addressed to; the routing key. */
    public final String componentName;
    /** Action asked of the component. */
    public final String actionName;
    private final String callerPackage;
    private final Bundle bundle;

    public Request(String componentName, String actionName, String callerPackage, Bundle bundle) {
        this.componentName = componentName;
        this.actionName = actionName;
        this.callerPackage = callerPackage;
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    private Request(Parcel in) {
        this.componentName = in.readString();
        this.actionName = in.readString();
        this.callerPackage = in.readString();
        Bundle b = in.readBundle(Request.class.getClassLoader());
        this.bundle = b != null ? b : new Bundle();
    }

    /** Package of the caller that built the request. */
    public String getCallerPackage() {
        return callerPackage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(componentName);
        dest.writeString(actionName);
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
        return "Request{component=" + componentName + ", action=" + actionName + ", caller=" + callerPackage + ", bundle=" + bundle + "}";
    }
}
