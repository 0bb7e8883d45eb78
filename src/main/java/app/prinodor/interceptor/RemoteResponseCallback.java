/*
 * Binder callback stub that carries a remote reply back into this process. It forwards the
 * Response unchanged to the wrapped local ResponseCallback, which the remote interceptor supplies
 * for asynchronous calls.
 */
package app.prinodor.interceptor;

import android.os.RemoteException;

import com.oplus.epona.Response;

import prinodor.route.TransferCallback;
import route.prinodor.ResponseCallback;

public final class RemoteResponseCallback extends TransferCallback.Stub {
   public final ResponseCallback callback;

   public RemoteResponseCallback(ResponseCallback callback) {
      super();
      this.callback = callback;
   }

   @Override
   public final void onResponse(Response response) throws RemoteException {
      this.callback.onResponse(response);
   }
}
