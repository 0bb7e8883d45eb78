/*
 * Reads the app's version code, version name and debuggable flag from the PackageManager and
 * ApplicationInfo, and caches them in static fields so later calls skip the system lookup. Version
 * code and name use double-checked locking on AppInfo.class and retry on every call while the
 * cached value is still 0 or empty. The debug flag uses an unlocked -1/0/1 tri-state.
 */
package device.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import logging.Logger2;

/**
 * 该类获取App的version相关信息
 */
public final class AppInfo {
	public static final Object syncLock = new Object();
	/**
	 * volatile because both cached values are read outside the lock before the locked re-check.
	 */
	public static volatile String cachedVersionName = null;
	public static volatile int    cachedVersionCode = 0;
	/**
	 * -1 means not yet read, 1 debuggable, 0 not debuggable.
	 */
	public static int cachedDebuggable = -1;
	public static String      channel = null;
	public static String      channelName = null;
	/**
	 * "<name>_<commit>_<date>", built once by SystemFeature.logAppVersion under syncLock.
	 */
	public static volatile String versionFullText = null;

	/**
	 * 获取App的版本号
	 * 
	 * @return 版本号，获取失败时返回0
	 */
	public static int getVersionCode(@NonNull Context context) {
		// A failed lookup leaves 0 here, so the next call repeats the package query.
		if (cachedVersionCode <= 0) {
			synchronized (AppInfo.class) {
				if (cachedVersionCode <= 0) {
					PackageManager packageManager = context.getPackageManager();
					try {
						PackageInfo packageInfo = packageManager.getPackageInfo(
							context.getPackageName(), 0);
						if (packageInfo != null) {
							cachedVersionCode = packageInfo.versionCode;
						}
					} catch (PackageManager.NameNotFoundException e) {
						// On NameNotFoundException the error is logged and the method returns 0.
						Log.e("do", Logger2.formatError(e, "getApplicationVersionCode"));
					}
				}
			}
		}
		return cachedVersionCode;
	}

	public static boolean isDebuggable(@NonNull Context context) {
		if (cachedDebuggable == -1) {
			ApplicationInfo appInfo = context.getApplicationInfo();
			// A null ApplicationInfo records 0. Flags containing FLAG_DEBUGGABLE record 1.
			cachedDebuggable = ((appInfo != null) &&
					((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)) ? 1 : 0;
		}
		return cachedDebuggable != 0;
	}

	/**
	 * 获取App的版本名
	 * 
	 * @return 版本名，获取失败时返回"1.0.0"
	 */
	public static String getVersionName(@NonNull Context context) {
		if (TextUtils.isEmpty(cachedVersionName)) {
			synchronized (AppInfo.class) {
				if (TextUtils.isEmpty(cachedVersionName)) {
					try {
						PackageInfo appInfo = context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0);
						if (appInfo != null) {
							// A null versionName keeps the cache empty, so the fallback at 252
							// applies and the lookup is retried later.
							cachedVersionName = appInfo.versionName;
						}
					} catch (Throwable tr) {
						// IGNORE
					}
				}
			}
		}
		return TextUtils.isEmpty(cachedVersionName) ? "1.0.0" : cachedVersionName;
	}
}
