// Stand-in for the OS SDK's IOplusAccessControlObserver (not served by any registry): the binder
// callback the access-control service calls when app hiding or encryption changes.
package com.oplus.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOplusAccessControlObserver extends IInterface {
    void onEncryptEnableChange(boolean enable) throws RemoteException;

    void onEncryptStateChange(OplusAccessControlInfo info) throws RemoteException;

    void onHideEnableChange(boolean enable) throws RemoteException;

    void onHideStateChange(OplusAccessControlInfo info) throws RemoteException;

    abstract class Stub extends Binder implements IOplusAccessControlObserver {
        private static final String DESCRIPTOR = "com.oplus.app.IOplusAccessControlObserver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
