/*
 * Chain step that serves a request with a handler registered in this process, found by the
 * request's component name in the manager's route table. With no handler it passes the request to
 * the next interceptor. Otherwise it ends the chain and answers the callback itself. On the sync
 * path the handler responds through a logging wrapper. On the other path a response the handler
 * builds directly is logged and delivered at once.
 */
package app.prinodor.interceptor;

import app.debug2.DebugLog2;

import prinodor.route.ChainRunner;
import prinodor.route.PrinodorManager;

import chain.InterceptorChain;

/**
 * 这个 Interceptor 在本地找到请求对应的组件时直接处理请求，否则交给下一个拦截器
 *
 * @see IpcInterceptor
 */
public final class ComponentInterceptor implements ChainRunner {

    @Override
    public void run(final Chain chain) {
        final var _chain = (InterceptorChain) chain;
        final var request = _chain.request;
        final var component = request.componentName;
        final var action = request.actionName;
        // request.componentName is the route key, and the same value is logged as the component.
        final var handler = PrinodorManager.getInstance().requestQueue.routes.get(component);

        // 如果没有对应的组件，交给下一个拦截器
        if (handler == null) {
            _chain.proceed();
            // Returning here stops this step from also answering the callback after the next
            // interceptor has run.
            return;
        }

        final var caller = request.getCallerPackage();
        final var callback = _chain.callback;
        if (_chain.sync) {
            // 由组件处理请求，结果通过回调返回并记录日志
            handler.handle(request, new LoggingResponseCallback(caller, component, action, callback));
        } else {
            // 如果不是同步调用，那就直接构造一个 `Response` 直接返回
            final var response = handler.buildResponse();

            DebugLog2.debug(
                    "Prinodor->CallComponentInterceptor",
                    "Caller(%s) call component(%s) action(%s) response:(%s)",
                    caller,
                    component,
                    action,
                    response
            );

            callback.onResponse(response);
            // 对于这种情况也就不需要往下调用 `proceed` 方法了
        }
    }

}
