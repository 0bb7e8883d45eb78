/*
 * Base Binder that registers itself under a fixed descriptor and answers two transaction codes
 * itself: a descriptor query and a request for the process uid.
 */
package ipc2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.system.Os;

public abstract class MasterBinder extends Binder implements IInterface {
    public MasterBinder() {
        String str;
        str = "com.heytap.tingle.ipc.IMaster";
        // Registering the descriptor lets a same-process lookup for it return this object
        // directly.
        attachInterface(this, str);
    }

    @Override 
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // This code is answered with only the descriptor string and no exception header.
        if (i != 1598968902) {
            boolean onTransact;
            String str = "com.heytap.tingle.ipc.IMaster";
            if (i != 4) {
                // Any other code gets Binder's default handling.
                onTransact = super.onTransact(i, parcel, parcel2, i2);
            } else {
                // Code 4 first checks that the caller wrote the same descriptor, then replies with
                // a no-exception header and Os.getuid().
                parcel.enforceInterface(str);
                int uid = Os.getuid();
                parcel2.writeNoException();
                parcel2.writeInt(uid);
                onTransact = true;
            }
            return onTransact;
        }
        parcel2.writeString("com.heytap.tingle.ipc.IMaster");
        return true;
    }

    @Override 
    public final IBinder asBinder() {
        return this;
    }
}
