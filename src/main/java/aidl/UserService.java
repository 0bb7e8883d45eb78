/*
 * Declares a Binder interface that looks up a UserEntity from a single string in three ways and
 * registers or removes an ActivityLauncher callback, with a Proxy that sends each call to a remote
 * binder. Each Proxy method writes the Stub.DESCRIPTOR token and its argument, then sends a fixed
 * transaction code. It then rethrows any exception written in the reply and decodes the result.
 * The remote side must dispatch on the same codes and read arguments in the same order.
 */
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.codec.MethodSignature;

import com.nearme.aidl.UserEntity;

public interface UserService extends IInterface {
    UserEntity getUserByOpenId(String str) throws RemoteException;

    UserEntity getUserByToken(String str) throws RemoteException;

    UserEntity getUserInfo(String str) throws RemoteException;

    void registerCallback(ActivityLauncher activityLauncher) throws RemoteException;

    void unregisterCallback(ActivityLauncher activityLauncher) throws RemoteException;

    public static abstract class Stub extends Binder implements UserService {
        /**
         * Token written at the start of every request; a receiver that enforces the interface
         * rejects a request carrying a different token.
         */
        public static final String DESCRIPTOR = MethodSignature.xorText("kge&fmizem&iald&AI{c\\gcmf");

        public static final class Proxy implements UserService {
            /**
             * Binder every call is sent through; asBinder returns it.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            /**
             * Sends code 2 with the callback's binder, or a null binder for a null callback; a
             * non-null callback that is not an ActivityLauncher.Stub makes the cast throw
             * ClassCastException.
             */
            @Override
            public final void registerCallback(ActivityLauncher activityLauncher) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                // Pooled parcels are recycled in finally, so they go back to the pool even if the
                // transaction throws.
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeStrongBinder(activityLauncher != null ? (ActivityLauncher.Stub) activityLauncher : null);
                    IBinder iBinder = this.remote;
                    if (!iBinder.transact(2, obtain, obtain2, 0)) {
                        String descriptor = Stub.DESCRIPTOR;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Mirror of registerCallback using code 1.
             */
            @Override
            public final void unregisterCallback(ActivityLauncher activityLauncher) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeStrongBinder(activityLauncher != null ? (ActivityLauncher.Stub) activityLauncher : null);
                    IBinder iBinder = this.remote;
                    if (!iBinder.transact(1, obtain, obtain2, 0)) {
                        String descriptor = Stub.DESCRIPTOR;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Sends code 4 with one string; the reply is an exception header, then an int flag
             * where 0 gives null and any other value means a UserEntity follows.
             */
            @Override
            public final UserEntity getUserInfo(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    IBinder iBinder = this.remote;
                    if (!iBinder.transact(4, obtain, obtain2, 0)) {
                        String descriptor = Stub.DESCRIPTOR;
                    }
                    // Rethrows the remote exception, if one was written, before reading the
                    // result.
                    obtain2.readException();
                    return obtain2.readInt() != 0 ? UserEntity.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same layout as getUserInfo with code 3.
             */
            @Override
            public final UserEntity getUserByOpenId(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    IBinder iBinder = this.remote;
                    if (!iBinder.transact(3, obtain, obtain2, 0)) {
                        String descriptor = Stub.DESCRIPTOR;
                    }
                    obtain2.readException();
                    return obtain2.readInt() != 0 ? UserEntity.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same layout as getUserInfo with code 5.
             */
            @Override
            public final UserEntity getUserByToken(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    IBinder iBinder = this.remote;
                    if (!iBinder.transact(5, obtain, obtain2, 0)) {
                        String descriptor = Stub.DESCRIPTOR;
                    }
                    obtain2.readException();
                    return obtain2.readInt() != 0 ? UserEntity.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
