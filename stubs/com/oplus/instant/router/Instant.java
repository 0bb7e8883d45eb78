// Stand-in for the instant-app router SDK's Instant (not served by any registry). The version is the
// installed instant platform's, as "VERSION_NAME/VERSION_CODE" (the code is the engine version);
// empty when the device has no instant platform.
package com.oplus.instant.router;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import instant.platform.PlatformRegistry;

public final class Instant {
    private Instant() {
    }

    public static String getVersion(Context context) {
        // the platform package as the module's own platform resolver finds it
        String platform = PlatformRegistry.handlers.get(1).resolvePackageName(context);
        if (platform == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(platform, 0);
            return info.versionName + "/" + info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
