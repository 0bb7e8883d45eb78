/*
 * ResponseCallback wrapper that writes a debug line naming the caller, component and action along
 * with the response, then passes the same response to the wrapped callback. It uses the tag and
 * format ComponentInterceptor uses when it logs a response it built directly, so both of that
 * interceptor's paths produce the same kind of log line.
 */
package app.prinodor.interceptor;

import com.oplus.epona.Response;

import app.debug2.DebugLog2;

import prinodor.route.ResponseCallback;

public final class LoggingResponseCallback implements ResponseCallback {

    public final String caller;
    public final String component;
    public final String action;
    public final ResponseCallback next;

    public LoggingResponseCallback(final String caller, final String component, final String action, final ResponseCallback next) {
        this.caller = caller;
        this.component = component;
        this.action = action;
        this.next = next;
    }

    @Override
    public void onResponse(final Response response) {
        DebugLog2.debug(
                "Prinodor->CallComponentInterceptor",
                "Caller(%s) call component(%s) action(%s) response:(%s)",
                this.caller,
                this.component,
                this.action,
                response
        );

        // The log line is written before forwarding, so it appears even if the next callback
        // throws.
        this.next.onResponse(response);
    }

}
