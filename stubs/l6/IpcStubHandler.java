// Stand-in for the Tingle library's IPC stub handler (no registry serves the library): the IMaster
// binder of this process. Besides the uid query of IMasterStub it carries a call to the stub
// handler registered for the call's interface, which answers it.
package l6;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.IMasterStub;
import app.ipc.ListenerRegistry;

public final class IpcStubHandler extends IMasterStub {
    public static final String DESCRIPTOR = "com.oplus.tingle.ipc.IMaster";

    /**
     * data: interface token, the target interface's descriptor, the target's transaction code,
     * then the target call's own data. The reply is the target handler's reply.
     */
    public static final int TRANSACTION_call = IBinder.FIRST_CALL_TRANSACTION;

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_call) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        String descriptor = data.readString();
        int targetCode = data.readInt();
        IBinder handler = null;
        for (Object registered : ListenerRegistry.listeners) {
            if (registered instanceof IBinder && descriptor != null
                    && descriptor.equals(((IBinder) registered).getInterfaceDescriptor())) {
                handler = (IBinder) registered;
                break;
            }
        }
        // No handler registered for that interface: the call is not answered.
        if (handler == null) {
            return false;
        }
        Parcel call = Parcel.obtain();
        try {
            call.appendFrom(data, data.dataPosition(), data.dataAvail());
            return handler.transact(targetCode, call, reply, flags);
        } finally {
            call.recycle();
        }
    }
}
