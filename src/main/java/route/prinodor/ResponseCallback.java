/*
 * Receives a Response; RouteHandler's default handle delivers its created response here.
 */
package route.prinodor;

import com.oplus.epona.Response;

public interface ResponseCallback {
    void onResponse(final Response response);
}
