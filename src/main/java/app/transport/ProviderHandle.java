/*
 * Wraps a ContentProviderClient with prepare, reset, stop and dispose steps.
 */
package app.transport;

import android.content.ContentProviderClient;

public interface ProviderHandle {
    void dispose();

    ContentProviderClient getProviderClient();

    void prepare();

    void reset();

    void stop();
}
