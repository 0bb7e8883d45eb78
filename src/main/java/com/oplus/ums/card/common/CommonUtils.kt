/*
 * Looks up package and component data through the PackageManager and an injected SettingsStore.
 * PackageManager queries use the flags-object overloads on API 33 and later and the int-flag
 * overloads before that. Their exceptions are logged and turned into null or an empty list.
 * Metadata getters read from the store and fall back to a default when the package has no entry.
 */
package com.oplus.ums.card.common

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import app.log2.CardLog
import app.card.util.ColorOsConstants
import app.card.util.DataMaskUtils
import com.heytap.addon.content.pm.OplusPackageManager
import feature.FeatureSwitches
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.pkginfo.PackageBrief
import app.pkginfo.SettingsStore
import app.pkginfo.UserHandleHelper

object CommonUtils : KoinComponent {

    private val store: SettingsStore by inject()

    @JvmName("settingsStore")
    fun getStore(): SettingsStore = store

    fun getReceiverInfo(ctx: Context?, componentName: ComponentName): ActivityInfo? {
        // Returns null when ctx or its packageManager is null, or when the lookup throws, for
        // example because the component does not exist.
        return runCatching {
            ctx?.packageManager?.let {
                if (ColorOsConstants.isApi33OrLater()) {
                    it.getReceiverInfo(
                        componentName,
                        PackageManager.ComponentInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                    )
                } else {
                    it.getReceiverInfo(componentName, PackageManager.GET_META_DATA)
                }
            }
        }.onFailure {
            CardLog.errorWithThrowable("CommonUtils", "getReceiverInfo failed", it)
        }.getOrNull()
    }

    /**查询拉活服务*/
    @JvmStatic
    fun queryPullAliveServices(
		context: Context?,
		packageName: String?
	): List<ResolveInfo> {
        // A null context or a null or empty package name returns an empty list without querying.
        return if (context == null || packageName.isNullOrEmpty()) {
            emptyList()
        } else {
            runCatching {
                // setPackage limits the match to services in that one package that declare this
                // action.
                val pullAliveIntent =
                    Intent("oplus.cardwidget.action.PULL_ALIVE_SERVICE").setPackage(packageName)
                if (ColorOsConstants.isApi33OrLater()) {
                    context.packageManager?.let { manager ->
                        manager.queryIntentServices(
                            pullAliveIntent,
                            PackageManager.ResolveInfoFlags.of(PackageManager.GET_SERVICES.toLong())
                        )
                    }
                } else {
                    context.packageManager?.let { manager ->
                        manager.queryIntentServices(
                            pullAliveIntent,
                            PackageManager.GET_SERVICES
                        )
                    }
                } ?: emptyList()
            }.onFailure {
                CardLog.info(
					"CommonUtils",
					"getApplicationInfo, exception: ${it.message}"
				)
            }.getOrDefault(emptyList())
        }
    }

    fun getBooleanMetaData(packageName: String, metaName: String): Boolean {
        // Returns false both when the package has no bundle and when the bundle lacks metaName.
        return store.getBundle(packageName)?.getBoolean(metaName, false) ?: false
    }

    @JvmStatic
    fun isPackageEnabledOrFrozen(context: Context?, pkgName: String?): Boolean {
        var result = false
        // Returns true at once when the package has a key in the store. Otherwise, including a
        // null name, it returns true only if freezing is supported, the system is ColorOS and the
        // freeze state equals FREEZED. An exception counts as not frozen.
        if (pkgName == null || !store.hasKey(pkgName)) {
            if (FeatureSwitches.isAppFreezeSupported) {
                result = runCatching {
                    ColorOsConstants.isColorOs() && OplusPackageManager(context).getOplusFreezePackageState(
                        pkgName,
                        UserHandleHelper.myUserIdForQ()
                    ) == OplusPackageManager.STATE_OPLUS_FREEZE_FREEZED
                }.onFailure {
                    CardLog.warn("CommonUtils", "getOplusFreezePackageState error:$it")
                }.getOrDefault(false)
                CardLog.debugChunked(
					"CommonUtils",
					"isFreeze, ${DataMaskUtils.maskString(pkgName)}: $result"
				)
            }
            if (!result) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun getLongMetaData(pkgName: String?): Long {
        // A null name, or a null value from the store, gives 0.
        return pkgName?.let { store.getLong(it) } ?: 0L
    }

    @JvmStatic
    fun getIntMetaData(pkgName: String, metaName: String, defValue: Int): Int {
        // Returns defValue both when the bundle is missing and when the key is missing.
        return store.getBundle(pkgName)?.getInt(metaName, defValue) ?: defValue
    }

    @JvmStatic
    fun isPackageAvailable(packageName: String?): Boolean {
        return if (packageName != null) {
            // A null name returns false without reading the store.
            store.getBoolean(packageName)
        } else {
            false
        }
    }

    @JvmStatic
    fun getPackageInfo(packageName: String): PackageBrief? {
        return store.getSetting(packageName)
    }
}
