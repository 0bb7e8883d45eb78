// Stand-in for the OS add-on SDK's OplusFeatureConfigManager (not served by any registry): default
// device values. This machine has no vendor features, so none is present.
package com.heytap.addon.content;

import android.content.Context;

public final class OplusFeatureConfigManager {
    private static final OplusFeatureConfigManager INSTANCE = new OplusFeatureConfigManager();

    private OplusFeatureConfigManager() {
    }

    public static OplusFeatureConfigManager getInstance(Context context) {
        return INSTANCE;
    }

    public boolean hasFeature(String name) {
        return false;
    }
}
