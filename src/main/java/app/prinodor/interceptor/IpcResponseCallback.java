/*
 * Binder stub that receives a response from the other side and passes it unchanged to the wrapped
 * local ResponseCallback, so a local callback can be handed across processes.
 */
package app.prinodor.interceptor;

import android.os.RemoteException;

import com.oplus.epona.Response;

import prinodor.route.ResponseCallback;
import prinodor.route.TransferCallback;

public final class IpcResponseCallback extends TransferCallback.Stub {

    public final ResponseCallback callback;

    public IpcResponseCallback(final ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(final Response response) throws RemoteException {
        this.callback.onResponse(response);
    }

}
