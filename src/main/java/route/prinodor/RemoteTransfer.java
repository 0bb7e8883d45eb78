/*
 * Defines a binder interface that sends a Request to another process and either returns a Response
 * or takes a TransferCallback for the reply. Stub is the receiving side: it decodes each
 * transaction code from the parcel and calls the abstract transfer methods. Stub.Proxy is the
 * sending side: it writes the descriptor token, the request and an optional callback binder, then
 * transacts on the remote binder. Both sides must agree on the descriptor and on the transaction
 * codes.
 */
package route.prinodor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.oplus.epona.Request;
import com.oplus.epona.Response;

import prinodor.route.TransferCallback;

public interface RemoteTransfer extends IInterface {
	Response transfer(Request request) throws RemoteException;

	void transferWithCallback(Request request, TransferCallback callback) throws RemoteException;

	/**
	 * Local-side IPC implementation stub class.
	 */
	abstract class Stub extends Binder implements RemoteTransfer {
		private static final String DESCRIPTOR = "com.oplus.epona.IRemoteTransfer";
		/**
		 * Codes start at FIRST_CALL_TRANSACTION and the callback variant takes the next one; Proxy
		 * and onTransact must use the same values.
		 */
		private static final int TRANSACTION_transfer = (IBinder.FIRST_CALL_TRANSACTION);
		private static final int TRANSACTION_transferWithCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
		public static final int FLAG_NONE = 0;

		/**
		 * Construct the stub at attach it to the interface.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		@Override
		public final IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			String descriptor = DESCRIPTOR;
			switch (code) {
				// INTERFACE_TRANSACTION lets a caller query the descriptor, and it is answered
				// without enforceInterface.
				case INTERFACE_TRANSACTION: {
					reply.writeString(descriptor);
					return true;
				}
				case TRANSACTION_transfer: {
					// Rejects parcels whose interface token differs from the descriptor; the
					// request follows as a presence int, 0 meaning null, then its body.
					data.enforceInterface(descriptor);
					Request _arg0;
					if ((0 != data.readInt())) {
						_arg0 = Request.CREATOR.createFromParcel(data);
					} else {
						_arg0 = null;
					}
					Response _result = this.transfer(_arg0);
					reply.writeNoException();
					// The reply mirrors that encoding, 1 then the Response or 0 for null.
					// writeNoException comes first so that Proxy's readException finds its header.
					if ((_result != null)) {
						reply.writeInt(1);
						_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
				case TRANSACTION_transferWithCallback: {
					data.enforceInterface(descriptor);
					Request _arg0;
					if ((0 != data.readInt())) {
						_arg0 = Request.CREATOR.createFromParcel(data);
					} else {
						_arg0 = null;
					}
					TransferCallback _arg1;
					android.os.IBinder iBinder = data.readStrongBinder();

					if (iBinder == null) {
						_arg1 = null;
					} else {
						// A callback from the same process resolves to its local object; otherwise
						// a proxy wraps the binder so calls go back across processes.
						android.os.IInterface iInterface = iBinder.queryLocalInterface("com.oplus.epona.ITransferCallback");
						if (iInterface != null && iInterface instanceof TransferCallback) {
							// Use local object
							_arg1 = (TransferCallback) iInterface;
						} else {
							// Use proxy
							_arg1 = new TransferCallback.Stub.Proxy(iBinder);
						}
					}
					this.transferWithCallback(_arg0, _arg1);
					reply.writeNoException();
					return true;
				}
				default: {
					return super.onTransact(code, data, reply, flags);
				}
			}
		}

		public static final class Proxy implements RemoteTransfer {
			public IBinder remote;

			public Proxy(IBinder binder) {
				remote = binder;
			}

			@Override
			public final IBinder asBinder() {
				return remote;
			}

			@Override
			public final Response transfer(Request request) throws RemoteException {
				Response _result;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Always writes 1 as the presence flag, so request must be non-null here, or
					// writeToParcel throws.
					_data.writeInt(1);
					request.writeToParcel(_data, FLAG_NONE);
					boolean _status = this.remote.transact(TRANSACTION_transfer, _data, _reply, FLAG_NONE);
					if ((!_status)) {
						// a failed transaction falls through to readException
						int ignored = FLAG_NONE;
					}
					// Rethrows any exception the Stub wrote into the reply before the result flag
					// is read.
					_reply.readException();
					if ((0 != _reply.readInt())) {
						_result = Response.CREATOR.createFromParcel(_reply);
					} else {
						_result = null;
					}
				} finally {
					// Both pooled parcels are recycled even when transact or readException throws.
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public final void transferWithCallback(Request request, TransferCallback callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(1);
					request.writeToParcel(_data, FLAG_NONE);
					_data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
					boolean _status = this.remote.transact(TRANSACTION_transferWithCallback, _data, _reply, FLAG_NONE);
					if ((!_status)) {
						// a failed transaction falls through to readException
						int ignored = FLAG_NONE;
					}
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
