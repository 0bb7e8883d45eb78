/*
 * Declares a Binder interface that looks up a UserEntity by two strings in three ways and
 * registers or removes an ActivityLauncher listener, with a client-side Proxy that turns each call
 * into a Binder transaction. Each Proxy method writes the Stub.DESCRIPTOR token, then its
 * arguments, and sends a fixed transaction code to the remote binder. It then rethrows any
 * exception the remote side wrote and decodes the reply. The receiving side must use the same
 * codes and the same argument order.
 */
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.codec.MethodSignature;

import com.nearme.aidl.UserEntity;

public interface AccountService extends IInterface {
    UserEntity getAccountByName(String str, String str2) throws RemoteException;

    UserEntity getAccountByToken(String str, String str2) throws RemoteException;

    UserEntity getAccountInfo(String str, String str2) throws RemoteException;

    void registerListener(ActivityLauncher activityLauncher) throws RemoteException;

    void unregisterListener(ActivityLauncher activityLauncher) throws RemoteException;

    public static abstract class Stub extends Binder implements AccountService {
        /**
         * Interface token written first into every request; a receiver that calls enforceInterface
         * rejects a request whose token differs from its own.
         */
        public static final String DESCRIPTOR = MethodSignature.xorText("kge&fmizem&iald&AI{c\\gcmfJqIxxKglm");

        public static final class Proxy implements AccountService {
            /**
             * Remote binder that every call is sent to; asBinder also returns it.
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
             * Sends code 4 with the two strings in order; the reply holds an exception header,
             * then an int flag where 0 means null and any other value means a UserEntity follows.
             */
            @Override
            public final UserEntity getAccountInfo(String str, String str2) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                // Both parcels come from the shared pool and are recycled in the finally block
                // even when transact or readException throws.
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    IBinder iBinder = this.remote;
                    if (!iBinder.transact(4, obtain, obtain2, 0)) {
                        String descriptor = Stub.DESCRIPTOR;
                    }
                    // Throws any exception the remote side wrote, before the result is read.
                    obtain2.readException();
                    return obtain2.readInt() != 0 ? UserEntity.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Sends code 2 with the listener's binder; a null listener is written as a null
             * binder, and a non-null listener must be an ActivityLauncher.Stub or the cast throws
             * ClassCastException. The reply carries only the exception header.
             */
            @Override
            public final void registerListener(ActivityLauncher activityLauncher) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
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
             * Same request and reply layout as getAccountInfo, with transaction code 3.
             */
            @Override
            public final UserEntity getAccountByName(String str, String str2) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    obtain.writeString(str2);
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
             * Mirror of registerListener using transaction code 1.
             */
            @Override
            public final void unregisterListener(ActivityLauncher activityLauncher) throws RemoteException {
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
             * Same layout as getAccountInfo with code 5; codes 1 to 5 must match the numbering the
             * remote stub dispatches on.
             */
            @Override
            public final UserEntity getAccountByToken(String str, String str2) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    obtain.writeString(str2);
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
