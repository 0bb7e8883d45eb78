/*
 * Binder client for a service that returns an identifier string for a package name, a type and a
 * key. asInterface turns an IBinder into a StdIdInterface: null stays null, a local object that
 * implements the interface is returned directly, and anything else is wrapped in StdIdProxy. The
 * proxy marshals the three strings under the com.oplus.stdid.IStdID token, sends transaction 1 and
 * reads the reply.
 */
package app.ids;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface StdIdInterface extends IInterface {

    String getStdId(String pkgName, String type, String key);

    abstract class StdIdStub extends Binder implements StdIdInterface {
        public static StdIdInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iInterface = obj.queryLocalInterface("com.oplus.stdid.IStdID");
            // queryLocalInterface returns non-null only when the binder lives in this process, so
            // the call then skips parceling entirely.
            if (iInterface != null && iInterface instanceof StdIdInterface) {
                return (StdIdInterface) iInterface;
            }
            return new StdIdProxy(obj);
        }

        public static final class StdIdProxy implements StdIdInterface {
            public IBinder remote;

            public StdIdProxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getStdId(String pkgName, String type, String key) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    try {
                        _data.writeInterfaceToken("com.oplus.stdid.IStdID");
                        _data.writeString(pkgName);
                        _data.writeString(type);
                        _data.writeString(key);
                        this.remote.transact(0x01, _data, _reply, 0);
                        // Rethrows any exception the remote side wrote into the reply before the
                        // result string is read.
                        _reply.readException();

                        return _reply.readString();
                    } finally {
                        // Recycling in the finally block returns both parcels to the pool on
                        // success or failure.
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
