// Stand-in for the OS add-on SDK's VersionUtils (not served by any registry): platform API level
// checks.
package com.heytap.addon.utils;

import android.os.Build;

public final class VersionUtils {
    private VersionUtils() {
    }

    public static boolean greaterOrEqualsToQ() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean greaterOrEqualsToR() {
        return Build.VERSION.SDK_INT >= 30;
    }
}
