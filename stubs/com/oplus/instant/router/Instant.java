// Stand-in for the instant-app router SDK's Instant (not served by any registry). The version is the
// installed instant platform's, as "VERSION_NAME/VERSION_CODE" (the code is the engine version);
// empty when the device has no instant platform.
package com.oplus.instant.router;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class Instant {
    private static final String[] PLATFORMS = {"com.nearme.instant.platform", "com.heytap.instant.platform"};

    private Instant() {
    }

    public static String getVersion(Context context) {
        for (String platform : PLATFORMS) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(platform, 0);
                return info.versionName + "/" + info.getLongVersionCode();
            } catch (PackageManager.NameNotFoundException e) {
                // not installed: the next one
            }
        }
        return "";
    }
}
