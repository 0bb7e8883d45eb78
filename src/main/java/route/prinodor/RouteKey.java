/*
 * Parcelable pair of component and action strings, either of which may be null. writeToParcel and
 * the Parcel constructor must keep the same order, component then action, or the two fields swap
 * when read back.
 */
package route.prinodor;

import android.os.Parcel;
import android.os.Parcelable;

public final class RouteKey implements Parcelable {
	public String component;
	public String action;
	public static final Creator<RouteKey> CREATOR = new Creator<RouteKey>() {
		@Override
		public RouteKey createFromParcel(Parcel in) {
			return new RouteKey(in);
		}

		@Override
		public RouteKey[] newArray(int size) {
			return new RouteKey[size];
		}
	};

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel out, int flags) {
		out.writeString(this.component);
		out.writeString(this.action);
	}

	public RouteKey(Parcel in) {
		super();
		this.component = in.readString();
		this.action = in.readString();
	}
}
