/*
 * A Binder stub that attaches itself as the local interface under a fixed descriptor. It answers
 * the interface query with that descriptor and handles transaction code 4 by returning this
 * process's uid. Every other code goes to Binder's default handling.
 */
package app.ipc2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.system.Os;

/**
 * Binder stub for the IMaster interface.
 */
public abstract class MasterStub extends Binder implements IInterface {
  public MasterStub() {
    this.attachInterface(this, "com.heytap.tingle.ipc.IMaster");
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    switch (code) {
      case INTERFACE_TRANSACTION:
        reply.writeString("com.heytap.tingle.ipc.IMaster");
        return true;
      // Replies with the uid of this process.
      case 4: {
        // Throws SecurityException if the caller's parcel carries a different interface token.
        data.enforceInterface("com.heytap.tingle.ipc.IMaster");
        int result = Os.getuid();
        // The no-exception header must precede the result, because the reading side checks for a
        // remote exception first.
        reply.writeNoException();
        reply.writeInt(result);
        return true;
      }
      default: {
        return super.onTransact(code, data, reply, flags);
      }
    }
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }
}
