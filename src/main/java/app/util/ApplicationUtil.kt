/*
 * Application and platform helpers. They read an app's version code from PackageManager, load a
 * build type from the app's manifest metadata into a shared field, and check OS versions. Failures
 * are logged and turned into fallbacks: 0 for version codes and "release" for the build type.
 */
package app.util

import android.content.Context
import android.os.Build
import app.compat.CommonUtils
import app.logging.ErrorLogger
import com.heytap.addon.os.OplusBuild
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog

object ApplicationUtil {
    @JvmField
    @Volatile
    var cachedVersionName: String? = null

    @JvmField
    @Volatile
    var buildType: String? = null

    @JvmStatic
    fun getApplicationVersionCode(context: Context?, pkgName: String?): Long {
        // A null context, or a null or empty package name, returns 0 at once; the name is
        // sanitized before it is logged.
        if (context == null || pkgName.isNullOrEmpty()) {
            val packageName = PackageNameSanitizer.sanitize(pkgName)
            DebugLog.logError(
                "ApplicationUtil",
                "getApplicationVersionCode parameters error :context:$context packageName:$packageName"
            )
            return 0L
        }
        try {
            // Flag 128 is PackageManager.GET_META_DATA; a null result also yields 0.
            val packageInfo = context.applicationContext
                .packageManager
                .getPackageInfo(pkgName, 128)
            if (packageInfo != null) {
                return CommonUtils.getVersionCodeLong(packageInfo)
            }
        } catch (th: Throwable) {
            ErrorLogger.log(th, StringBuilder("getApplicationVersionCode packageInfo not found: "), "ApplicationUtil")
        }
        return 0L
    }

    @JvmStatic
    fun loadAppBuildType(context: Context?) {
        if (context != null) {
            try {
                val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, 128)
                // metaData is null when the manifest declares none; the resulting exception is
                // caught and the "release" fallback applies.
                buildType = applicationInfo.metaData.getString("APP_BUILD_TYPE")
            } catch (th: Throwable) {
                ErrorLogger.log(th, StringBuilder("getCurrentAPPBuildType exception: "), "ApplicationUtil")
            }
        }
        // This also runs after a null context, so on return buildType holds either a non-empty
        // read value or "release".
        if (buildType.isNullOrEmpty()) {
            DebugLog.logError("ApplicationUtil", "getCurrentAPPBuildType error: build type is empty")
            buildType = "release"
        }
    }

    @JvmStatic
    fun isOplusOs23OrLater(): Boolean = OplusBuild.getOplusOSVERSION() >= 23

    @JvmStatic
    fun isAndroid13OrLater(): Boolean = Build.VERSION.SDK_INT >= 33
}
