/*
 * Lifecycle contract for a connection that provides a ContentProviderClient.
 */
package callbacks;

import android.content.ContentProviderClient;

public interface ConnectionHandler {
	void connect();
	ContentProviderClient getClient();
	void disconnect();
	void reset();
	void release();
}
