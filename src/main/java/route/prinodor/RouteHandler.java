/*
 * Named route handler whose default handle ignores the request and passes createResponse's result
 * straight to the callback.
 */
package route.prinodor;

import com.oplus.epona.Request;
import com.oplus.epona.Response;

public interface RouteHandler {
	default void handle(Request request, ResponseCallback callback) {
		Response response = RouteHandler.this.createResponse();
		callback.onResponse(response);
	}
	String getName();

	Response createResponse();
}
