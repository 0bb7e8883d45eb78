/*
 * Defines a Binder IPC contract for sending a Request to another process, either waiting for a
 * Response or handing over a TransferCallback for the answer. Proxy runs on the calling side and
 * writes each argument into a Parcel; Stub runs on the serving side, reads the same layout back in
 * onTransact and dispatches to the implementation, which must be a RouteProvider. Both sides share
 * one interface descriptor and two transaction codes, and a Parcelable is read as null when its
 * leading int flag is 0.
 */
package prinodor.route;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.route.RouteProvider;

import com.oplus.epona.Request;
import com.oplus.epona.Response;

public interface RemoteTransfer extends IInterface {
    Response call(Request request) throws RemoteException;

    void callAsync(Request request, TransferCallback cb) throws RemoteException;

    abstract class Stub extends Binder implements RemoteTransfer {
        /**
         * Written as the interface token by Proxy and checked by enforceInterface in Stub; both
         * sides must use the same string or the transaction is rejected.
         */
        private static final String DESCRIPTOR = "com.oplus.epona.IRemoteTransfer";

        /**
         * These codes must equal the literal 1 and 2 that Proxy passes to transact.
         */
        static final int TRANSACTION_call = 1;

        static final int TRANSACTION_callAsync = 2;

        public static final int DEFAULT_FLAGS = 0;

        @Override
        public final IBinder asBinder() {
            return this;
        }

        /**
         * attachInterface lets queryLocalInterface return this object directly to callers in the
         * same process, so they skip parceling.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(final int code, Parcel data, final Parcel reply, final int i) throws RemoteException {
            // Answers Binder's standard descriptor query before any other code is examined.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            RouteProvider stub;
            Response response;
            IBinder binder;
            IInterface localInterface;
            switch (code) {
                case TRANSACTION_call:
                    // Rejects the parcel unless its interface token equals DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // The concrete stub has to be a RouteProvider; any other subclass makes this
                    // cast throw ClassCastException.
                    stub = (RouteProvider) this;
                    // A leading 0 yields a null request; otherwise the Request is rebuilt from the
                    // rest of the parcel.
                    response = stub.call(data.readInt() != 0 ? Request.CREATOR.createFromParcel(data) : null);
                    // The exception header must precede the result, because Proxy calls
                    // readException before reading the presence flag.
                    reply.writeNoException();
                    if (response != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the Response
                        // as a return value.
                        response.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;

                case TRANSACTION_callAsync:
                    data.enforceInterface(DESCRIPTOR);
                    stub = (RouteProvider) this;
                    Request request = data.readInt() != 0 ? Request.CREATOR.createFromParcel(data) : null;
                    // The callback binder follows the request, the same order Proxy.callAsync
                    // writes them.
                    binder = data.readStrongBinder();
                    TransferCallback callback = null;
                    if (binder != null) {
                        localInterface = binder.queryLocalInterface("com.oplus.epona.ITransferCallback");
                        // use the local callback when in the same process, otherwise wrap the remote binder
                        callback = localInterface instanceof TransferCallback
                                ? (TransferCallback) localInterface
                                : new TransferCallback.Stub.Proxy(binder);
                    }
                    // The reply holds only the exception header; no result is written back here.
                    stub.callAsync(request, callback);
                    reply.writeNoException();
                    return true;

                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, i);
            }
        }

        public static final class Proxy implements RemoteTransfer {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            /**
             * Flags 0 make transact wait for the Stub's reply before the Response is read, so this
             * blocks the calling thread.
             */
            @Override
            public final Response call(Request request) throws RemoteException {
                IBinder iBinder;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(RemoteTransfer.Stub.DESCRIPTOR);
                    Response response;
                    // Presence flag 1 precedes the request, matching the Stub's readInt check.
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                    iBinder = remote;
                    if (!iBinder.transact(1, data, reply, 0)) {
                        int flags = Stub.DEFAULT_FLAGS;
                    }
                    // readException rethrows an exception recorded in the reply before any payload
                    // is read.
                    reply.readException();
                    // A 0 flag means the implementation on the Stub side returned null.
                    if (reply.readInt() != 0) {
                        response = Response.CREATOR.createFromParcel(reply);
                        return response;
                    }
                    return null;
                } finally {
                    // Both parcels are recycled on every path, including when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void callAsync(Request request, TransferCallback transferCallback) throws RemoteException {
                IBinder iBinder;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(RemoteTransfer.Stub.DESCRIPTOR);
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                    // Both a local TransferCallback.Stub and a Proxy supply their binder through
                    // asBinder(); a null callback writes a null binder.
                    data.writeStrongBinder(transferCallback != null ? transferCallback.asBinder() : null);
                    iBinder = remote;
                    // The transaction is not one-way, so this blocks until the Stub's callAsync
                    // returns and its reply can be read.
                    if (!iBinder.transact(2, data, reply, 0)) {
                        int flags = Stub.DEFAULT_FLAGS;
                    }
                    // Only an exception can come back here; the reply carries no payload.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
