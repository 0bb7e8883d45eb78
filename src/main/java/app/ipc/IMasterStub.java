/*
 * Binder stub whose transaction 4 reports this process's uid to the caller. The interface query
 * gets the descriptor string, and every other code goes to the default Binder handling.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.system.Os;

public abstract class IMasterStub extends Binder implements IInterface {

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public IMasterStub() {
        attachInterface(this, "com.oplus.tingle.ipc.IMaster");
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 4) {
            if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.oplus.tingle.ipc.IMaster");
            return true;
        }
        // Transaction 4 replies with the uid of this process
        data.enforceInterface("com.oplus.tingle.ipc.IMaster");
        int uid = Os.getuid();
        // The no-exception marker is written before the int, in the order a proxy reads a result.
        reply.writeNoException();
        reply.writeInt(uid);
        return true;
    }
}
