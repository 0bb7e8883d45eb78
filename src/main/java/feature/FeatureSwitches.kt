/*
 * Holds the app's feature flags as lazy booleans, each computed once on first read and then
 * cached. The values come from app feature queries, system features, launcher package meta-data,
 * the region mark or the phone brand. Most flags sit behind a function or getter that just returns
 * the cached value. ensureAppWidgetPermission combines two of these flags with a permission state
 * stored on AppWidgetPermissionBelowOS12, and asks a content provider for the grant only while
 * that state has not yet been queried.
 */
package feature

import android.content.ContentProviderClient
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import app.log2.CardLog
import com.heytap.addon.os.OplusBuild
import com.oplus.coreapp.appfeature.AppFeatureReader
import com.oplus.ums.card.common.AppWidgetPermissionBelowOS12
import com.oplus.ums.card.common.CommonUtils
import com.oplus.ums.card.common.Injector
import com.oplus.ums.card.common.SystemFeatureUtil
import app.card.util.ColorOsConstants
import app.card.util.ProductUtils
import logging.FailureLogger
import app.feature2.getRegionMark
import app.pkginfo.UserHandleHelper

/**
 * 程序功能开关
 */
object FeatureSwitches {
    /**
     * Build flavor switch of the export OS 13.3 build, where the tracking region header is "IN" or
     * "EUEX" instead of "CN". The tree holds only the domestic flavor.
     */
    const val EXOS13_3_VERSION = false

    private val alwaysFalse = lazy { false }

    /**
     * When getOplusOSVERSION() is above 23, the app feature decides. Otherwise only a trimmed
     * region mark equal to "IN", ignoring case, gives true: " in " gives true, while a null or
     * empty mark gives false before the !! is reached.
     */
    private val appRecommendCardEnabled = lazy {
        val context = Injector.getContext()
        if (OplusBuild.getOplusOSVERSION() > 23) {
            AppFeatureReader.isFeatureSupported(
                context.contentResolver,
                "com.oplus.assistantscreen.app_recommend_card_enable"
            )
        } else {
            val region = getRegionMark(context)
            !TextUtils.isEmpty(region) && region!!.trim().equals("IN", ignoreCase = true)
        }
    }

    /**
     * Same branching as appRecommendCardEnabled, except that on the older path the region mark
     * must be "EUEX".
     */
    private val adviceDisabled = lazy {
        val context = Injector.getContext()
        if (OplusBuild.getOplusOSVERSION() > 23) {
            AppFeatureReader.isFeatureSupported(context.contentResolver, "com.oplus.assistantscreen.advice_disable")
        } else {
            val region = getRegionMark(context)
            !TextUtils.isEmpty(region) && region!!.trim().equals("EUEX", ignoreCase = true)
        }
    }

    private val isRealme = lazy {
        "REALME".equals(ProductUtils.getPhoneBrand(), ignoreCase = true)
    }

    /**
     * Reads the same meta-data key from the same package as launcherCardGlobalDrag, but each lazy
     * caches its own result.
     */
    private val cardGlobalDragSupported: Lazy<Boolean> = lazy {
        CommonUtils.getBooleanMetaData("com.android.launcher", "com.android.launcher.support.card_global_drag")
    }

    private val launcherCardGlobalDrag: Lazy<Boolean> = lazy {
        CommonUtils.getBooleanMetaData("com.android.launcher", "com.android.launcher.support.card_global_drag")
    }

    /**
     * True if either of the two launcher packages declares the meta-data flag.
     */
    private val launcherSetAppWidgetPermission: Lazy<Boolean> = lazy {
        CommonUtils.getBooleanMetaData("com.oppo.launcher", "com.android.launcher.support.set_appwidget_permission") ||
                CommonUtils.getBooleanMetaData("com.android.launcher", "com.android.launcher.support.set_appwidget_permission")
    }

    /**
     * Any throwable from hasOplusFeature is logged and turned into false, so reading this value
     * does not throw.
     */
    val is5GFeatureEnabled: Lazy<Boolean> = lazy {
        val context = Injector.getContext()
        runCatching { SystemFeatureUtil.hasOplusFeature(context) }
            .onFailure { FailureLogger.log(it, StringBuilder("load5GFeature failed: "), "AppFeatureUtils") }
            .getOrDefault(false)
    }

    /**
     * 是否支持卡片全局拖拽
     */
    fun isCardGlobalDragSupported(): Boolean = cardGlobalDragSupported.value

    /**
     * 桌面是否支持卡片全局拖拽（launcherCardGlobalDrag 的缓存）
     */
    val isLauncherSupportLaunchCard: Boolean get() = launcherCardGlobalDrag.value

    /**
     * 卡片全局拖拽时服务卡补全显示区域
     */
    fun isGlobalDisplayAreaEnabled(): Boolean = launcherCardGlobalDrag.value

    /**
     * Disabled when the feature is declared, or when ColorOsConstants.isColorOs() returns false.
     */
    private val seedlingCardDisabled = lazy {
        SystemFeatureUtil.hasSystemFeature2(
            Injector.getContext(),
            SystemFeatureUtil.FeatureType.APP,
            "oplus.software.launcher_assistantscreen.disable_seedling_card"
        ) || !ColorOsConstants.isColorOs()
    }
    val seedlingContainerDisabled = lazy {
        val hasSystemFeature =
            SystemFeatureUtil.hasSystemFeature2(
                Injector.getContext(),
                SystemFeatureUtil.FeatureType.APP,
                "oplus.software.launcher_assistantscreen.disable_seedling_container"
            )
        // Also disabled for any user for which isMainUser() is false.
        hasSystemFeature || !UserHandleHelper.isMainUser()
    }
    /**
     * 原子卡片是否停用
     */
    fun isSeedlingCardDisabled(): Boolean = seedlingCardDisabled.value

    /**
     * 应用推荐卡片是否可用
     */
    fun isAppRecommendCardEnabled(): Boolean = appRecommendCardEnabled.value

    /**
     * On SDK 30 (Android R) and above, only the app feature featureNameR is consulted.
     */
    val cmccSupported = lazy {
        val context = Injector.getContext()
        val featureNameQ = "oppo.assistantscreen.cmcc.support"
        val featureNameR = "com.oplus.assistantscreen.cmcc_support"
        // Android R 及以上通过应用特性查询，之前的版本查系统特性
        if (Build.VERSION.SDK_INT >= 30) {
            AppFeatureReader.isFeatureSupported(context.contentResolver, featureNameR)
        } else if (!TextUtils.isEmpty(featureNameQ) && featureNameR != featureNameQ) {
            context.packageManager.hasSystemFeature(featureNameQ)
        } else {
            context.packageManager.hasSystemFeature(featureNameR)
        }
    }

    /**
     * True if either of the two feature names is reported.
     */
    private val appFreezeSupported = lazy {
        SystemFeatureUtil.hasOplusFeatureDefault("oplus.software.pms_app_frozen") ||
                SystemFeatureUtil.hasOplusFeatureDefault("oppo.appdisable.support")
    }

    /**
     * 是否支持应用冻结
     */
    val isAppFreezeSupported: Boolean get() = appFreezeSupported.value

    /**
     * 确保项目拥有应用组件权限
     * @return 拥有权限则返回true
     */
    fun ensureAppWidgetPermission(): Boolean {
        // Global drag support counts as permission, so no provider call is made.
        if (isCardGlobalDragSupported()) {
            return true
        }
        // Without the launcher meta-data this returns false and leaves the stored state untouched.
        if (!launcherSetAppWidgetPermission.value) {
            return false
        }
        // 1：已授权，2：未授权，其他：尚未查询
        var state = AppWidgetPermissionBelowOS12.permissionState
        // Only a state of 0 or below triggers a query. A stored 2 (denied) is returned as false
        // here without asking again.
        if (state <= 0) {
            var client: ContentProviderClient? = null
            var result: Bundle? = null
            try {
                client = AppWidgetPermissionBelowOS12.context.contentResolver
                    .acquireUnstableContentProviderClient("com.android.badge")
                if (client != null) {
                    result = client.call(
                        "setAppwidgetPermission",
                        AppWidgetPermissionBelowOS12.context.packageName,
                        Bundle()
                    )
                }
                CardLog.d("AppWidgetPermissionBelowOS12", "setAppwidgetPermission = $result")
            } catch (e: Exception) {
                CardLog.e("AppWidgetPermissionBelowOS12", "setAppwidgetPermissionByProvider: ${e.message}")
            } finally {
                // Runs in finally, so the unstable client is released even when call throws.
                client?.close()
            }
            // A null client, a thrown exception, a missing key or a false value all give 2. For
            // example, when no provider is found, result stays null and 2 is stored.
            state = if (result != null && result.getBoolean("grantAppwidgetPermission")) 1 else 2
            AppWidgetPermissionBelowOS12.permissionState = state
        }
        return state == 1
    }
}
