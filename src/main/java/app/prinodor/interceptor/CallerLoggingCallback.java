/*
 * Wraps a response callback so that each response is logged with the caller package, component and
 * action, then forwarded unchanged. The local-call interceptor uses it for asynchronous handlers,
 * so async replies get the same log line as synchronous ones.
 */
package app.prinodor.interceptor;

import com.oplus.epona.Response;

import logging.EponaLogger;

import route.prinodor.ResponseCallback;

public final class CallerLoggingCallback implements ResponseCallback {

   public final String caller;
   public final String component;
   public final String action;
   public final ResponseCallback callback;

   public CallerLoggingCallback(String caller, String component, String action, ResponseCallback callback) {
      this.caller = caller;
      this.component = component;
      this.action = action;
      this.callback = callback;
   }

   @Override
   public final void onResponse(Response response) {
      String caller = this.caller;
      String component = this.component;
      String action = this.action;
      ResponseCallback callback = this.callback;
      EponaLogger.debug("Prinodor->CallComponentInterceptor", "Caller(%s) call component(%s) action(%s) " +
              "response:(%s)", caller, component, action, response);
      // Forwarding comes after logging, so the log line is written even if the wrapped callback
      // throws.
      callback.onResponse(response);
   }
}
