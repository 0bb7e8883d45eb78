/*
 * Interceptor step that forwards a request to another component over Binder. It looks up the
 * binder registered for the request's component name and turns it into a RemoteTransfer.
 * Synchronous requests are transferred and the returned Response goes to the chain callback.
 * Asynchronous requests pass a Binder callback stub that carries the reply back. Without a binder,
 * the chain proceeds to the next interceptor.
 */
package app.prinodor.interceptor;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.oplus.epona.Request;
import com.oplus.epona.Response;

import prinodor.ipc.InterceptorChain;

import logging.EponaLogger;

import route.prinodor.CallbackRegistrar;
import route.prinodor.PrinodorContext;
import route.prinodor.RemoteTransfer;
import route.prinodor.ResponseCallback;

public final class RemoteCallInterceptor implements CallbackRegistrar {
   @Override
   public final void register(CallbackRegistrar.RegistrarListener listener) {
      InterceptorChain interceptorChain = (InterceptorChain)listener;
      Request request = interceptorChain.request;
      // A null binder means no remote component is registered under this name, which leads to
      // proceed() below.
      IBinder binder = PrinodorContext.getInstance().router.getBinder(request.componentName);
      int flag = RemoteTransfer.Stub.FLAG_NONE;
      RemoteTransfer remoteTransfer;
      if (binder == null) {
         remoteTransfer = null;
      } else {
         // use the local implementation if the binder lives in this process, otherwise wrap it in a proxy
         IInterface iInterface = binder.queryLocalInterface("com.oplus.epona.IRemoteTransfer");
         if (iInterface != null && iInterface instanceof RemoteTransfer) {
            remoteTransfer = (RemoteTransfer)iInterface;
         } else {
            remoteTransfer = new RemoteTransfer.Stub.Proxy(binder);
         }
      }

      if (remoteTransfer != null) {
         ResponseCallback callback = interceptorChain.callback;

         try {
            if (((InterceptorChain) listener).async) {
               // The callback is wrapped in a Binder stub so the remote side can invoke it across
               // processes.
               remoteTransfer.transferWithCallback(request, new RemoteResponseCallback(callback));
            } else {
               // On the synchronous path, the returned Response goes straight to the chain
               // callback.
               Response response = remoteTransfer.transfer(request);
               callback.onResponse(response);
            }
         } catch (RemoteException e) {
            // A RemoteException is logged and the caller still gets Response.defaultError(), so this
            // failure never leaves the callback unanswered.
            EponaLogger.error("Prinodor->IPCInterceptor", "fail to call %s#%s and exception is %s", request.componentName, request.actionName, e.toString());
            callback.onResponse(Response.defaultError());
         }
      } else {
         // Reached only when the binder lookup returned null, since both other branches assign a
         // non-null transfer object.
         interceptorChain.proceed();
      }
   }
}
