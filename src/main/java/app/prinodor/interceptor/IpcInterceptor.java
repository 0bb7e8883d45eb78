/*
 * Chain step that sends a request to a component behind a Binder, found by the request's component
 * name. When no Binder is known it passes the request to the next interceptor. Otherwise it ends
 * the chain and sends the request through a RemoteTransfer, using an in-process implementation
 * when the Binder has one and a Stub proxy when it does not. The response reaches the chain
 * callback directly or through an IpcResponseCallback. A RemoteException is logged and answered
 * with a default error response.
 */
package app.prinodor.interceptor;

import android.os.IInterface;
import android.os.RemoteException;

import com.oplus.epona.Response;

import app.debug2.DebugLog2;

import prinodor.route.ChainRunner;
import prinodor.route.PrinodorManager;
import prinodor.route.RemoteTransfer;

import chain.InterceptorChain;

/**
 * 这个 Interceptor 的作用是将请求通过 IPC 转发给远端的组件
 */
public final class IpcInterceptor implements ChainRunner {

    @Override
    public void run(final Chain chain) {
        final var _chain = (InterceptorChain) chain;
        final var request = _chain.request;

        // 查找目标组件对应的 Binder
        final var binder = PrinodorManager.getInstance().logger.getBinder(request.componentName);
        // 如果找不到，那就直接 `proceed`
        if (binder == null) {
            _chain.proceed();
            return;
        }
        // 优先使用本进程内的实现，否则通过代理进行跨进程调用
        final RemoteTransfer transfer;
        // A Binder returns its local interface only when that interface lives in this process
        // under the given descriptor; otherwise it returns null, which fails the instanceof check
        // below.
        final IInterface localInterface = binder.queryLocalInterface("com.oplus.epona.IRemoteTransfer");
        if (localInterface instanceof RemoteTransfer) {
            transfer = (RemoteTransfer) localInterface;
        } else {
            transfer = new RemoteTransfer.Stub.Proxy(binder);
        }

        // 如果还找不到，也直接 `proceed`
        if (transfer == null) {
            _chain.proceed();
            return;
        }

        final var callback = _chain.callback;
        try {
            if (((InterceptorChain) chain).sync) {
                // 结果通过回调返回
                transfer.callAsync(request, new IpcResponseCallback(callback));
            } else {
                // The blocking call's result goes straight to the chain callback.
                callback.onResponse(transfer.call(request));
            }
        } catch (final RemoteException cause) {
            DebugLog2.error(
                    "Prinodor->IPCInterceptor",
                    "fail to call %s#%s and exception is %s",
                    request.componentName,
                    request.actionName,
                    cause.toString()
            );
            callback.onResponse(Response.defaultError());
        }
    }

}
