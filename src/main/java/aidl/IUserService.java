/*
 * Client side of a Binder interface for user lookups. The proxy wraps a remote IBinder and maps
 * each method to a blocking transaction. It writes the interface token and one argument, then
 * reads any remote exception and an optional UserEntity from the reply. The callback calls send an
 * IActivityLauncher stub as a binder. Codes 1 to 5 and the argument order must match the service
 * side.
 */
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.nearme.aidl.UserEntity;

import app.codec.MethodSignature;

public interface IUserService extends IInterface {

    abstract class UserServiceStub extends Binder implements IUserService {
        /**
         * Interface token placed first in every request, set once at class load through
         * MethodSignature.xorText.
         */
        public static final String DESCRIPTOR;

        static {
            DESCRIPTOR = MethodSignature.xorText("kge&fmizem&iald&AI{c\\gcmf");
        }


        /**
         * Each call obtains a fresh pair of Parcels and recycles both in finally, whether or not
         * the transaction succeeds.
         */
        public static final class UserServiceProxy implements IUserService {

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void registerCallback(IActivityLauncher callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserServiceStub.DESCRIPTOR);
                    // A non-null callback must be an ActivityLauncherStub or the cast throws
                    // ClassCastException; null is sent as a null binder.
                    data.writeStrongBinder((callback == null ? null : (IActivityLauncher.ActivityLauncherStub) callback));
                    // Code 1 registers the callback; flags 0 waits for a reply that holds only the
                    // exception status.
                    if (!this.remote.transact(1, data, reply, 0)) {
                        String descriptor = UserServiceStub.DESCRIPTOR;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(IActivityLauncher callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserServiceStub.DESCRIPTOR);
                    data.writeStrongBinder((callback == null ? null : (IActivityLauncher.ActivityLauncherStub) callback));
                    // Code 2 unregisters, sending the callback as code 1 does.
                    if (!this.remote.transact(2, data, reply, 0)) {
                        String descriptor = UserServiceStub.DESCRIPTOR;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public UserEntity getUser(String userId) throws RemoteException {
                // Declared outside try so it can be returned after finally has recycled both
                // Parcels; an exception from transact or readException propagates instead.
                UserEntity userEntity = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserServiceStub.DESCRIPTOR);
                    data.writeString(userId);
                    // Code 3 looks a user up by id.
                    if (!this.remote.transact(3, data, reply, 0)) {
                        String descriptor = UserServiceStub.DESCRIPTOR;
                    }
                    // Rethrows an exception the service wrote, before any result is read.
                    reply.readException();
                    // A leading int of 0 means null; any other value means a UserEntity follows
                    // and is read through its CREATOR.
                    userEntity = (reply.readInt() != 0 ? UserEntity.CREATOR.createFromParcel(reply) : null);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return userEntity;
            }

            @Override
            public UserEntity getUserByAccount(String account) throws RemoteException {
                UserEntity userEntity = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserServiceStub.DESCRIPTOR);
                    data.writeString(account);
                    // Code 4 looks a user up by account, with the same reply layout as code 3.
                    if (!this.remote.transact(4, data, reply, 0)) {
                        String descriptor = UserServiceStub.DESCRIPTOR;
                    }
                    reply.readException();
                    userEntity = (reply.readInt() != 0 ? UserEntity.CREATOR.createFromParcel(reply) : null);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return userEntity;
            }

            @Override
            public UserEntity getUserByToken(String token) throws RemoteException {
                UserEntity userEntity = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(UserServiceStub.DESCRIPTOR);
                    data.writeString(token);
                    // Code 5 looks a user up by token, with the same reply layout as code 3.
                    if (!this.remote.transact(5, data, reply, 0)) {
                        String descriptor = UserServiceStub.DESCRIPTOR;
                    }
                    reply.readException();
                    userEntity = (reply.readInt() != 0 ? UserEntity.CREATOR.createFromParcel(reply) : null);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return userEntity;
            }


            public UserServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Remote service binder set by the constructor; every call transacts on it and
             * asBinder returns it.
             */
            public IBinder remote;
        }
    }

    void registerCallback(IActivityLauncher callback) throws RemoteException;

    UserEntity getUser(String userId) throws RemoteException;

    void unregisterCallback(IActivityLauncher callback) throws RemoteException;

    UserEntity getUserByAccount(String account) throws RemoteException;

    UserEntity getUserByToken(String token) throws RemoteException;
}
