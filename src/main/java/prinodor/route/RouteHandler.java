/*
 * Declares a named route handler whose default handle builds a Response and passes it to the
 * callback.
 */
package prinodor.route;

import app.prinodor.interceptor.LoggingResponseCallback;

import com.oplus.epona.Request;
import com.oplus.epona.Response;

public interface RouteHandler {

    /**
     * The request is not read, and the callback must be a LoggingResponseCallback or the cast
     * throws ClassCastException.
     */
    default void handle(Request request, ResponseCallback callback) {
        Response response = buildResponse();
        ((LoggingResponseCallback) callback).onResponse(response);
    }

    String getName();

    Response buildResponse();
}
