// Stand-in for the Epona SDK's Response (not served by any registry): the parcel a component
// answers a Request with.
package com.oplus.epona;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class Response implements Parcelable {
    public static final int CODE_ERROR = -1;

    private final int code;
    private final String message;
    private final Bundle bundle;

    public Response(int code, String message, Bundle bundle) {
        this.code = code;
        this.message = message;
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    private Response(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
        Bundle b = in.readBundle(Response.class.getClassLoader());
        this.bundle = b != null ? b : new Bundle();
    }

    /** An error answer with the given message. */
    public static Response error(String message) {
        return new Response(CODE_ERROR, message, null);
    }

    /** The default error answer, used when a call could not be carried out. */
    public static Response defaultError() {
        return new Response(CODE_ERROR, "the call could not be carried out", null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Response> CREATOR = new Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel in) {
            return new Response(in);
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };

    @Override
    public String toString() {
        return "Response{code=" + code + ", message=" + message + ", bundle=" + bundle + "}";
    }
}
