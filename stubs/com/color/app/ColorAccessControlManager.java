// Stand-in for the older OS SDK's ColorAccessControlManager (not served by any registry): default
// device values. No app is locked and no app is private on this machine.
package com.color.app;

import java.util.Collections;
import java.util.Map;

public final class ColorAccessControlManager {
    public static final int USER_CURRENT = -2;

    private static final ColorAccessControlManager INSTANCE = new ColorAccessControlManager();

    private ColorAccessControlManager() {
    }

    public static ColorAccessControlManager getInstance() {
        return INSTANCE;
    }

    public boolean getApplicationAccessControlEnabledAsUser(String packageName, int userId) {
        return false;
    }

    public Map<String, Integer> getPrivacyAppInfo(int userId) {
        return Collections.emptyMap();
    }
}
