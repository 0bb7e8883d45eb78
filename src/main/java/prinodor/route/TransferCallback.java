/*
 * Defines the Binder contract through which a Response is sent back to the party that started an
 * asynchronous request. Proxy writes a presence flag and the Response into a Parcel and transacts
 * code 1; Stub reads them back in onTransact and calls its own onResponse. RemoteTransfer.Stub
 * relies on the descriptor here when it asks a received binder for a local TransferCallback.
 */
package prinodor.route;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oplus.epona.Response;

public interface TransferCallback extends IInterface {
    void onResponse(Response response) throws RemoteException;

    abstract class Stub extends Binder implements TransferCallback {
        /**
         * Must equal the name RemoteTransfer.Stub passes to queryLocalInterface, or in-process
         * callbacks get wrapped in a Proxy.
         */
        private static final String DESCRIPTOR = "com.oplus.epona.ITransferCallback";

        static final int TRANSACTION_onResponse = 1;
        public static final int DEFAULT_FLAGS = 0;

        @Override
        public final IBinder asBinder() {
            return this;
        }

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface hand it back unwrapped
         * within the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onResponse) {
                // Rejects parcels whose interface token is not DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);

                // A leading int of 0 marks a null Response, matching the Proxy below.
                Response response = data.readInt() != 0 ? Response.CREATOR.createFromParcel(data) : null;
                // For a call from another process this runs on the Binder thread that received the
                // transaction.
                this.onResponse(response);
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static final class Proxy implements TransferCallback {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void onResponse(Response iTransferCallback) throws RemoteException {
                IBinder iBinder;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first so the Stub's enforceInterface accepts the parcel.
                    data.writeInterfaceToken(TransferCallback.Stub.DESCRIPTOR);
                    if (iTransferCallback != null) {
                        data.writeInt(1);
                        iTransferCallback.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    iBinder = remote;
                    // Flags 0 make this a two-way call that blocks until the Stub's onResponse
                    // returns.
                    if (!iBinder.transact(1, data, reply, 0)) {
                        int flags = Stub.DEFAULT_FLAGS;
                    }
                    // Rethrows any exception the Stub side reported.
                    reply.readException();
                } finally {
                    // Parcels are returned to the pool whether or not the transaction throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
