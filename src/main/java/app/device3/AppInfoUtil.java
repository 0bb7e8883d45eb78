/*
 * Caches facts about the app read from the platform: the debuggable flag from ApplicationInfo, and
 * the version code and name from the app's own PackageInfo. Each getter checks its cache first.
 * The version getters check again under the class lock before querying, so one thread does the
 * lookup while the others wait and then reuse its result.
 */
package app.device3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import logging.LogUtil;

public final class AppInfoUtil {
    public static String cachedChannel;
    public static String cachedVersionLabel;
    public static volatile int cachedVersionCode;
    public static volatile String cachedVersionName = null;
    public static int debugFlag = -1;
    public static final Object lock = new Object();

    public static boolean isDebuggable(Context context) {
        // -1 means not yet read. After the first call it is 1 when FLAG_DEBUGGABLE (bit 2) is set,
        // and 0 otherwise, including when there is no ApplicationInfo.
        if (debugFlag == -1) {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            debugFlag = (applicationInfo == null || (applicationInfo.flags & 2) == 0) ? 0 : 1;
        }
        return debugFlag != 0;
    }

    public static int getVersionCode(Context context) {
        // A code of zero or less counts as unread, so a failed lookup is retried on the next call
        // and 0 is returned meanwhile.
        if (cachedVersionCode <= 0) {
            synchronized (AppInfoUtil.class) {
                if (cachedVersionCode <= 0) {
                    PackageManager packageManager = context.getPackageManager();
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                        if (packageInfo != null) {
                            cachedVersionCode = packageInfo.versionCode;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e("do", LogUtil.format(e, "getApplicationVersionCode"));
                    }
                }
            }
        }
        return cachedVersionCode;
    }

    public static String getVersionName(Context context) {
        if (TextUtils.isEmpty(cachedVersionName)) {
            synchronized (AppInfoUtil.class) {
                if (TextUtils.isEmpty(cachedVersionName)) {
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        if (packageInfo != null) {
                            cachedVersionName = packageInfo.versionName;
                        }
                    } catch (Throwable th) {
                    }
                }
            }
        }
        // The default is returned but not stored, so the next call tries the package lookup again.
        if (TextUtils.isEmpty(cachedVersionName)) {
            return "1.0.0";
        }
        return cachedVersionName;
    }
}
