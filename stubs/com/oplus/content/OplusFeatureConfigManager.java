// Stand-in for the OS SDK's OplusFeatureConfigManager (not served by any registry): default device
// values. This machine has no vendor features, so none is present.
package com.oplus.content;

import android.os.RemoteException;

public final class OplusFeatureConfigManager {
    private static final OplusFeatureConfigManager INSTANCE = new OplusFeatureConfigManager();

    private OplusFeatureConfigManager() {
    }

    public static OplusFeatureConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean hasFeature(String name) {
        return false;
    }

    public boolean hasFeatureIPC(String name) throws RemoteException {
        return false;
    }
}
