/*
 * Declares a single callback that receives a Response.
 */
package prinodor.route;

import com.oplus.epona.Response;

public interface ResponseCallback {
    void onResponse(Response response);
}
