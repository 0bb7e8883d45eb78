/*
 * Wraps PackageManager queries so callers get null or an empty list instead of an exception. Each
 * query first checks for a null context and a null or empty package name. It then picks the
 * Android 13 overload that takes a flags object, or the older int-flag overload. Any thrown error
 * is logged through Logger2 before the fallback is returned. The convenience methods all go
 * through getApplicationInfo or getPackageInfo, so those two decide how the installed check, the
 * meta-data read and the enabled-or-frozen check behave on failure.
 */
package app.compat

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import app.features.AppFeatureChecks
import app.limit.Logger2
import app.pkginfo.UserHandleHelper
import com.heytap.addon.content.pm.OplusPackageManager

// 查询pm的调用
internal object CommonUtils {

    /**
     * On P and later longVersionCode is read, which also carries the major version in its upper 32
     * bits; older releases only have the int versionCode, widened here.
     */
    @JvmStatic
    fun getVersionCodeLong(packageInfo: PackageInfo): Long {
        return if (CardConstants.isAtLeastP()) {
            packageInfo.longVersionCode
        } else {
            packageInfo.versionCode.toLong()
        }
    }

    /**
     * Finds services in packageName that handle the pull-alive action; a null context, empty name,
     * missing PackageManager or thrown query all give an empty list.
     */
    @JvmStatic
    fun getPullAliveServices(context: Context?, packageName: String?): List<ResolveInfo> {
        return if (context != null && !packageName.isNullOrEmpty()) {
            runCatching {
                val intent = Intent("oplus.cardwidget.action.PULL_ALIVE_SERVICE").setPackage(packageName)
                context.packageManager?.let { packageManager ->
                    if (CardConstants.isAtLeastT()) {
                        // Android 13 and later take the flags as a ResolveInfoFlags object;
                        // earlier releases only have the int overload used below.
                        packageManager.queryIntentServices(intent,
                            PackageManager.ResolveInfoFlags.of(PackageManager.GET_SERVICES.toLong()))
                    } else {
                        packageManager.queryIntentServices(intent, PackageManager.GET_SERVICES)
                    }
                } ?: emptyList()
            }.onFailure { throwable ->
                Logger2.warn(
                    "CommonUtils",
                    "getApplicationInfo, exception: ${throwable.message}"
                )
            }.getOrNull() ?: emptyList()
        } else {
            emptyList()
        }
    }

    /**
     * An unknown package gives null rather than an exception, because NameNotFoundException is
     * caught by runCatching and logged.
     */
    @JvmStatic
    fun getApplicationInfo(context: Context?, packageName: String?, flags: Int): ApplicationInfo? {
        return if (context != null && !packageName.isNullOrEmpty()) {
            runCatching {
                context.packageManager?.let { packageManager ->
                    if (CardConstants.isAtLeastT()) {
                        packageManager.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flags.toLong()))
                    } else {
                        packageManager.getApplicationInfo(packageName, flags)
                    }
                }
            }.onFailure { throwable ->
                Logger2.warn(
                    "CommonUtils",
                    "getApplicationInfo, exception: ${throwable.message}"
                )
            }.getOrNull()
        } else null
    }

    /**
     * Example: a disabled app on a device without freeze support gives false, and any error in the
     * freeze query also gives false.
     */
    @JvmStatic
    fun isPackageEnabledOrFrozen(context: Context?, packageName: String?): Boolean {
        var isFreeze = true
        val appInfo = getApplicationInfo(context, packageName, PackageManager.GET_ACTIVITIES)
        // An enabled app counts as true; a disabled or missing one only when it is frozen
        if (appInfo == null || !appInfo.enabled) {
            isFreeze = if (AppFeatureChecks.appFreezeSupported.value) {
                runCatching {
                    // The OS check runs first, so OplusPackageManager is only constructed on Oplus
                    // OS builds.
                    CardConstants.isOplusOs() && OplusPackageManager(context)
                        .getOplusFreezePackageState(packageName, UserHandleHelper.myUserIdForQ()) == OplusPackageManager.STATE_OPLUS_FREEZE_FREEZED
                }.onFailure {
                    Logger2.error(
                        "CommonUtils",
                        "getOplusFreezePackageState error:${it}"
                    )
                }.getOrDefault(false).also {
                    Logger2.debug(
                        "CommonUtils",
                        "isFreeze, ${StringMaskUtils.maskString(packageName)}: $it"
                    )
                }
            } else {
                false
            }
        }
        return isFreeze
    }

    /**
     * Same null and error handling as getApplicationInfo, so a missing package yields null.
     */
    @JvmStatic
    fun getPackageInfo(context: Context?, packageName: String?, flags: Int): PackageInfo? {
        return if (context != null && !packageName.isNullOrEmpty()) {
            runCatching {
                context.packageManager?.let { packageManager ->
                    if (CardConstants.isAtLeastT()) {
                        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
                    } else {
                        packageManager.getPackageInfo(packageName, flags)
                    }
                }
            }.onFailure { throwable ->
                Logger2.warn(
                    "CommonUtils",
                    "getPackageInfo, exception: ${throwable.message}"
                )
            }.getOrNull()
        } else null
    }

    /**
     * Requests GET_META_DATA so the returned info carries the package's meta-data bundle.
     */
    fun getPackageInfoWithDefaultFlags(context: Context?, packageName: String?): PackageInfo? {
        return getPackageInfo(context, packageName, PackageManager.GET_META_DATA)
    }

    fun getApplicationInfoWithDefaultFlags(context: Context?, packageName: String?): ApplicationInfo? {
        return getApplicationInfo(context, packageName, PackageManager.GET_META_DATA)
    }

    /**
     * Any failure inside getPackageInfo, not just an absent package, reads as not installed.
     */
    @JvmStatic
    fun isPackageInstalled(context: Context?, packageName: String?): Boolean {
        return getPackageInfo(context, packageName, PackageManager.GET_ACTIVITIES) != null
    }

    /**
     * Returns default when the app info, its metaData bundle or the key is absent; Bundle.getInt
     * also returns default when the stored value is not an int.
     */
    @JvmStatic
    fun getMetaDataInt(context: Context, packageName: String, key: String?, default: Int): Int {
        var value = default
        getApplicationInfoWithDefaultFlags(context, packageName)?.apply {
            metaData?.apply {
                value = getInt(key, default)
            }
        }
        return value
    }
}
