/*
 * Client side of a Binder interface for session lookups. The proxy wraps a remote IBinder and
 * turns each method into a blocking transaction with its own code. It writes the interface token
 * and the arguments into a pooled request Parcel, then reads any remote exception and an optional
 * UserEntity from the reply. Listener calls send an IActivityLauncher stub as a binder the service
 * can call back on.
 */
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.nearme.aidl.UserEntity;

import app.codec.MethodSignature;

public interface IAccountService extends IInterface {

    abstract class AccountServiceStub extends Binder implements IAccountService {
        /**
         * Interface token written first in every request, set once at class load through
         * MethodSignature.xorText.
         */
        public static final String DESCRIPTOR;

        static {
            DESCRIPTOR = MethodSignature.xorText("kge&fmizem&iald&AI{c\\gcmfJqIxxKglm");
        }


        /**
         * Each call obtains its own request and reply Parcels and recycles both in finally, even
         * when transact or readException throws.
         */
        public static final class AccountServiceProxy implements IAccountService {

            @Override
            public UserEntity createSession(String account, String ticket) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token comes first, then account and then ticket; the service must read
                    // them in this same order.
                    data.writeInterfaceToken(AccountServiceStub.DESCRIPTOR);
                    data.writeString(account);
                    data.writeString(ticket);
                    // Code 4 selects createSession; flags 0 makes this a two-way call that waits
                    // for the reply.
                    if (!this.remote.transact(4, data, reply, 0)) {
                        String descriptor = AccountServiceStub.DESCRIPTOR;
                    }
                    // Rethrows an exception the service wrote into the reply, so a server-side
                    // failure reaches the caller as an exception.
                    reply.readException();
                    // A leading int of 0 means the service returned null; any other value means a
                    // UserEntity follows and is rebuilt through its CREATOR.
                    return reply.readInt() != 0 ? UserEntity.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public UserEntity getSession(String account, String ticket) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(AccountServiceStub.DESCRIPTOR);
                    data.writeString(account);
                    data.writeString(ticket);
                    // Code 3 selects getSession, with the same arguments and reply layout as
                    // createSession.
                    if (!this.remote.transact(3, data, reply, 0)) {
                        String descriptor = AccountServiceStub.DESCRIPTOR;
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? UserEntity.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void registerListener(IActivityLauncher l) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(AccountServiceStub.DESCRIPTOR);
                    // A non-null listener must be an ActivityLauncherStub, or this cast throws
                    // ClassCastException; null is written as a null binder.
                    data.writeStrongBinder(l != null ? (IActivityLauncher.ActivityLauncherStub) l : null);
                    // Code 1 registers the listener; the reply carries only the exception status.
                    if (!this.remote.transact(1, data, reply, 0)) {
                        String descriptor = AccountServiceStub.DESCRIPTOR;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public UserEntity refreshSession(String account, String ticket) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(AccountServiceStub.DESCRIPTOR);
                    data.writeString(account);
                    data.writeString(ticket);
                    // Code 5 selects refreshSession, laid out like createSession.
                    if (!this.remote.transact(5, data, reply, 0)) {
                        String descriptor = AccountServiceStub.DESCRIPTOR;
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? UserEntity.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterListener(IActivityLauncher l) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(AccountServiceStub.DESCRIPTOR);
                    data.writeStrongBinder(l != null ? (IActivityLauncher.ActivityLauncherStub) l : null);
                    // Code 2 unregisters, sending the listener the same way as code 1.
                    if (!this.remote.transact(2, data, reply, 0)) {
                        String descriptor = AccountServiceStub.DESCRIPTOR;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            public AccountServiceProxy(IBinder remote) {
                super();
                this.remote = remote;
            }

            /**
             * Binder of the remote service, set by the constructor; every call transacts on it and
             * asBinder returns it.
             */
            public IBinder remote;
        }
    }

    UserEntity createSession(String account, String ticket) throws RemoteException;

    UserEntity getSession(String account, String ticket) throws RemoteException;

    void registerListener(IActivityLauncher l) throws RemoteException;

    UserEntity refreshSession(String account, String ticket) throws RemoteException;

    void unregisterListener(IActivityLauncher l) throws RemoteException;
}
