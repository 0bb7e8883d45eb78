/*
 * Client side of a binder interface that asks a remote service for an identifier string, given a
 * package name, a type and a key. The proxy writes the interface token and the three strings into
 * a parcel, sends transaction code 1, and reads back either a remote exception or the result
 * string. The token is produced by PackageUtils.decode when the class loads.
 */
package app.ids;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.packages.PackageUtils;

public interface OpenIdInterface extends IInterface {

    String getIdentifier(String pkgName, String type, String key);

    abstract class OpenIdStub extends Binder implements OpenIdInterface {
        public static final String DESCRIPTOR = PackageUtils.decode("Y29tLmhleXRhcC5vcGVuaWQuSU9wZW5JRA==");

        public static final class OpenIdProxy implements OpenIdInterface {
            public IBinder remote;

            public OpenIdProxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getIdentifier(String pkgName, String type, String key) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(pkgName);
                        _data.writeString(type);
                        _data.writeString(key);
                        // Flags 0 make this a blocking two-way call, so the reply parcel is filled
                        // before readException runs.
                        this.remote.transact(0x01, _data, _reply, 0);
                        _reply.readException();

                        return _reply.readString();
                    } finally {
                        // Both parcels go back to the pool whether the call returns or throws.
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            // Rethrows checked exceptions such as RemoteException unchanged
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
