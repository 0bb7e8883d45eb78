/*
 * Reads the app's version code and manifest metadata through the package manager and checks
 * platform version thresholds, logging failures and returning defaults instead. region and
 * buildType are volatile caches: isDomesticRegion fills region on first use, while buildType stays
 * null until initBuildType has run.
 */
package app.cardservice.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.pkginfo.PackageInfoUtils
import app.util.PackageNameSanitizer
import card.repository.ExceptionLogger
import com.oplus.os.OplusBuild
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog

object ApplicationUtil {
    /**
     * isDomesticRegion re-reads the metadata only while this is null or empty, so once set it
     * keeps that value.
     */
    @JvmField
    @Volatile
    var region: String? = null
    /**
     * After initBuildType runs this is the APP_BUILD_TYPE metadata or, when that is missing,
     * "release".
     */
    @JvmField
    @Volatile
    var buildType: String? = null

    @JvmStatic
    fun getApplicationVersionCode(context: Context?, packageName: String?): Long {
        // A null context or empty name returns 0, the same value as a missing package, so callers
        // cannot tell the two apart.
        if (context == null || packageName.isNullOrEmpty()) {
            DebugLog.logError(
                "ApplicationUtil",
                "getApplicationVersionCode parameters error :context:$context packageName:${PackageNameSanitizer.sanitize(packageName)}"
            )
            return 0L
        }
        // An uninstalled package makes getPackageInfo throw; the error is logged and the method
        // falls through to return 0.
        runCatching {
            val info = context.applicationContext.packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
            if (info != null) {
                // runCatching is inline, so this return leaves getApplicationVersionCode directly
                // with the version code.
                return with(PackageInfoUtils) { info.versionCodeCompat }
            }
        }.onFailure {
            ExceptionLogger.log(
                it,
                "getApplicationVersionCode packageInfo not found: ",
                "ApplicationUtil"
            )
        }
        return 0L
    }

    @JvmStatic
    fun isDomesticRegion(context: Context?): Boolean {
        if (region.isNullOrEmpty()) {
            context?.let {
                // If the app has no metadata bundle, getString is called on null and throws; the
                // failure is logged, region stays empty, and the fallback below applies.
                runCatching {
                    val info = it.packageManager.getApplicationInfo(
                        it.packageName,
                        PackageManager.GET_META_DATA
                    )
                    region = info.metaData.getString("APP_FLAVOR_REGION")
                }.onFailure { e ->
                    ExceptionLogger.log(e, "getCurrentAppRegion,getAPPFlavor exception: ", "ApplicationUtil")
                }
            }
            // Without a declared region the app is treated as domestic
            if (region.isNullOrEmpty()) {
                region = "domestic"
            }
        }
        // Putting the literal first keeps the comparison null-safe.
        return "domestic" == region
    }

    @JvmStatic
    fun initBuildType(context: Context?) {
        context?.let {
            runCatching {
                val info = it.packageManager.getApplicationInfo(
                    it.packageName,
                    PackageManager.GET_META_DATA
                )
                buildType = info.metaData.getString("APP_BUILD_TYPE")
            }.onFailure { e ->
                ExceptionLogger.log(e, "getCurrentAPPBuildType exception: ", "ApplicationUtil")
            }
        }
        // This also runs when context is null, so initBuildType(null) sets "release".
        if (buildType.isNullOrEmpty()) {
            DebugLog.logError("ApplicationUtil", "getCurrentAPPBuildType error: build type is empty")
            buildType = "release"
        }
    }

    @JvmStatic
    fun isOplusSdkAtLeast30(): Boolean {
        return runCatching {
            // The Android 13 check runs first, so OplusBuild.VERSION is read only on API 33 and
            // later; any throwable from that read yields false.
            isAndroid13OrLater() && OplusBuild.VERSION.SDK_VERSION >= 30
        }.getOrDefault(false)
    }

    @JvmStatic
    fun isOplusOsVersionAtLeast23(): Boolean {
        return com.heytap.addon.os.OplusBuild.getOplusOSVERSION() >= 23
    }

    @JvmStatic
    fun isAndroid13OrLater(): Boolean {
        // API level 33 is Android 13.
        return Build.VERSION.SDK_INT >= 33
    }
}
