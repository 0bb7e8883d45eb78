/*
 * Interceptor step that serves a request in this process when a route handler is registered for
 * its component name. Asynchronous requests go to the handler with a logging callback wrapper.
 * Synchronous ones take the handler's response directly, log it the same way and pass it to the
 * chain's callback. Requests with no local handler move on through chain.proceed(), so a later
 * interceptor can route them.
 */
package app.prinodor.interceptor;

import com.oplus.epona.Request;
import com.oplus.epona.Response;

import prinodor.ipc.InterceptorChain;

import logging.EponaLogger;

import route.prinodor.CallbackRegistrar;
import route.prinodor.PrinodorContext;
import route.prinodor.ResponseCallback;
import route.prinodor.RouteHandler;

public final class LocalCallInterceptor implements CallbackRegistrar {
   @Override
   public final void register(CallbackRegistrar.RegistrarListener listener) {
      // The listener must be an InterceptorChain; any other type throws ClassCastException here.
      InterceptorChain chain = (InterceptorChain) listener;
      Request request = chain.request;
      final String component = request.componentName;
      final String action = request.actionName;
      // Handlers are looked up by component name only; the action name is used just for logging.
      RouteHandler routeHandler = PrinodorContext.getInstance().callRunner.processors.get(component);
      if (routeHandler != null) {
         final String caller = request.getCallerPackage();
         ResponseCallback callback = chain.callback;
         if (chain.async) {
            routeHandler.handle(request, new CallerLoggingCallback(caller, component, action, callback));
         } else {
            Response response = routeHandler.createResponse();
            EponaLogger.debug("Prinodor->CallComponentInterceptor",
                "Caller(%s) call component(%s) action(%s) response:(%s)",
                caller, component, action, response);
            callback.onResponse(response);
         }
      } else {
         // no local route for this component: let the next interceptor handle it
         chain.proceed();
      }
   }
}
