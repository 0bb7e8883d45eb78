/*
 * Supplies app and config version numbers for a Context, and can be reset.
 */
package app.dranemex;

import android.content.Context;

public interface ConfigProvider {
    public abstract int getAppVersion(Context context);

    public abstract int getConfigVersion(Context context);

    void reset();
}
