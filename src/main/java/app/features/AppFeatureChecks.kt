/*
 * Computes device and launcher feature flags, each held in a Kotlin lazy so its check runs on
 * first read and the result is cached after that. The flags come from several sources: a feature
 * reader queried through the content resolver, the region mark compared ignoring case after
 * normalization, boolean meta-data in other packages' manifests, and system feature lookups.
 * readMetaBoolean is the shared helper for the manifest checks. grantAppWidgetPermission combines
 * the drag flag and the widget-permission flag, and when needed asks a content provider for the
 * grant. It stores the outcome in AppWidgetPermissionBelowOS12.permissionState so later calls can
 * reuse it.
 */
package app.features

import android.content.ContentProviderClient
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import app.compat.CardConstants
import app.compat.FeatureSupport
import app.compat.ProductUtils
import app.feature2.getRegionMark
import app.layout.solver.LayoutUtils
import app.limit.Logger2
import app.text.StringExtensions
import app.text.StringHelper
import app.pkginfo.UserHandleHelper
import com.heytap.addon.os.OplusBuild
import com.oplus.coreapp.appfeature.AppFeatureReader
import com.oplus.ums.card.common.AppWidgetPermissionBelowOS12
import com.oplus.ums.card.common.Injector
import com.oplus.ums.card.common.SystemFeatureUtil

/**
 * 主要做一些功能的判断和使用
 */
object AppFeatureChecks {
    val alwaysFalseFlag = lazy { false }
    /**
     * On OS versions above 23 this reads the feature flag. Otherwise it is true only for a
     * non-empty region mark equal to "IN" ignoring case: a mark "in" gives true, and an empty mark
     * gives false.
     */
    val appRecommendCardEnabled = lazy {
        val context = Injector.instance.getContext()
        if (OplusBuild.getOplusOSVERSION() > 23) {
            AppFeatureReader.isFeatureSupported(context.contentResolver, "com.oplus.assistantscreen.app_recommend_card_enable")
        } else {
            getRegionMark(context).let { regionMark ->
                if (TextUtils.isEmpty(regionMark)) false
                else StringHelper.equalsIgnoreCase(StringExtensions.normalize("IN").toString(), StringExtensions.normalize(regionMark).toString())
            }
        }
    }

    /**
     * This follows the same version split as appRecommendCardEnabled, but the fallback compares
     * the region mark against "EUEX" instead.
     */
    val adviceDisabled = lazy {
        val context = Injector.instance.getContext()
        if (OplusBuild.getOplusOSVERSION() > 23) {
            AppFeatureReader.isFeatureSupported(context.contentResolver, "com.oplus.assistantscreen.advice_disable")
        } else {
            getRegionMark(context).let { regionMark ->
                if (TextUtils.isEmpty(regionMark)) false
                else StringHelper.equalsIgnoreCase(StringExtensions.normalize("EUEX").toString(), StringExtensions.normalize(regionMark).toString())
            }
        }
    }
    /**
     * This compares the phone brand against a fixed brand name, ignoring case.
     */
    val realmeBrand = lazy { StringHelper.equalsIgnoreCase("REALME", ProductUtils.phoneBrand) }
    /**
     * This is true only when the launcher package's manifest meta-data sets this key to true. A
     * package that is missing or has no meta-data gives false.
     */
    val globalDragSupported = lazy {
        readMetaBoolean(Injector.instance.getContext(), "com.android.launcher", "com.android.launcher.support.card_global_drag")
    }
    val cardGlobalDragEnabled = lazy {
        readMetaBoolean(Injector.instance.getContext(), "com.android.launcher", "com.android.launcher.support.card_global_drag")
    }
    /**
     * Either launcher package can enable this. The second package is read only when the first
     * check returns false.
     */
    val appWidgetPermissionSupported = lazy {
        (readMetaBoolean(Injector.instance.getContext(), "com.oppo.launcher", "com.android.launcher.support.set_appwidget_permission") || readMetaBoolean(Injector.instance.getContext(), "com.android.launcher", "com.android.launcher.support.set_appwidget_permission"))
    }
    /**
     * runCatching turns any exception from the feature lookup into a logged failure and a false
     * value. Because of this, the lazy initializer completes instead of rethrowing, and a failure
     * is cached as false.
     */
    val fiveGFeatureEnabled = lazy {

        val context = Injector.instance.getContext()

        val result : Result<kotlin.Boolean> = runCatching {
            return@runCatching SystemFeatureUtil.hasOplusFeature(context)
        }
        val e = result.exceptionOrNull()
        if (e != null) {
            LayoutUtils.appendAndLog(e, StringBuilder("load5GFeature failed: "), "AppFeatureUtils")
        }
        return@lazy result.getOrDefault(false)
    }
    val cmccSupported = lazy{
        FeatureSupport.hasFeature(Injector.instance.getContext(), "oppo.assistantscreen.cmcc.support", "com.oplus.assistantscreen.cmcc_support")
    }
    /**
     * The flag is disabled when the app feature is present or when seedling cards are unsupported;
     * either condition alone is enough.
     */
    val seedlingCardDisabled = lazy {
       SystemFeatureUtil.hasSystemFeature2(Injector.instance.getContext(), SystemFeatureUtil.FeatureType.APP, "oplus.software.launcher_assistantscreen.disable_seedling_card") || !CardConstants.isSeedlingCardSupported()
    }
    /**
     * The container is disabled when the app feature is present or the current user is not the
     * main user.
     */
    val seedlingContainerDisabled = lazy{
        SystemFeatureUtil.hasSystemFeature2(Injector.instance.getContext(), SystemFeatureUtil.FeatureType.APP, "oplus.software.launcher_assistantscreen.disable_seedling_container") || !UserHandleHelper.isMainUser()
    }
    val spotifyDisabled = lazy {
        val context = Injector.instance.getContext()
        isAlwaysFalse && CardConstants.isSpotifySupported() && FeatureSupport.hasFeature(context!!, "oplus.software.assistantscreen.disable_spotify", "oplus.software.assistantscreen.disable_spotify")
    }
    /**
     * Either of the two feature names counts as support.
     */
    val appFreezeSupported = lazy{
        SystemFeatureUtil.hasOplusFeatureDefault("oplus.software.pms_app_frozen") || SystemFeatureUtil.hasOplusFeatureDefault("oppo.appdisable.support")
    }

    val isSpotifyDisabled: Boolean
        get() = seedlingCardDisabled.value

    /**
     * 功能：判断应用推荐卡片的开关
     *
     */
    val isAppRecommendCardEnabled: Boolean
        get() = appRecommendCardEnabled.value

    /**
     * 功能：判断globalDragSupported的开关
     *
     * @return globalDragSupported的开关
     */

    val isGlobalDragSupported: Boolean
        get() = globalDragSupported.value

    /**
     * 功能：判断meta
     */

    fun readMetaBoolean(
        context: android.content.Context,
        packageName: String?,
        metaKey: String?
    ): Boolean {
        // This stays null when the package is not installed, so the check below falls back to
        // false.
        var applicationInfo: ApplicationInfo? = null
        try {
            // packageName must be non-null, because !! throws before the lookup and only
            // NameNotFoundException is caught here.
            applicationInfo = context.packageManager.getApplicationInfo(
                packageName!!,
                PackageManager.GET_META_DATA
            )
        } catch (e: PackageManager.NameNotFoundException) {
            Logger2.logWarning("FeatureOption", "getMetaInt NameNotFoundException:" + e.message)
        }
        // A package without any manifest meta-data has a null bundle. A key that is absent from
        // the bundle reads as the false default.
        return if (applicationInfo?.metaData != null) {
            applicationInfo.metaData.getBoolean(metaKey, false)
        } else {
            false
        }
    }

    /**
     * 功能：授权AppWidget
     */
    fun grantAppWidgetPermission(): Boolean {
        var result = false
        // When global drag is supported the method returns true straight away, with no provider
        // call.
        if (!isGlobalDragSupported) {
            if (appWidgetPermissionSupported.value) {
                // 1：已授权，2：未授权，其余：尚未查询
                var state = AppWidgetPermissionBelowOS12.permissionState
                // Only a stored state of zero or below triggers the provider query. A stored 1 or
                // 2 is reused without contacting the provider.
                if (state <= 0) {
                    var bundle: Bundle? = null
                    var contentProviderClient: ContentProviderClient? = null
                    try {
                        try {
                            val contentResolver =
                                AppWidgetPermissionBelowOS12.context.contentResolver
                            // 远程bundle调用
                            contentProviderClient =
                                contentResolver.acquireUnstableContentProviderClient("com.android.badge")
                            // When no provider is found, bundle stays null, and the state recorded
                            // below becomes 2.
                            if (contentProviderClient != null) {
                                val arg: String = AppWidgetPermissionBelowOS12.context.packageName
                                // The provider receives this app's package name as the argument
                                // and an empty Bundle as extras.
                                bundle = contentProviderClient.call(
                                    "setAppwidgetPermission",
                                    arg,
                                    Bundle()
                                )
                            }
                            Logger2.logDebug(
                                "AppWidgetPermissionBelowOS12",
                                "setAppwidgetPermission = $bundle"
                            )
                        } catch (e: Exception) {
                            // Any exception is logged and swallowed, which leaves bundle null, so
                            // the call ends as not granted.
                            Logger2.logWarning(
                                "AppWidgetPermissionBelowOS12",
                                "setAppwidgetPermissionByProvider: " + e.message
                            )
                        }
                    } finally {
                        // The client is closed in finally so it is released even when the call
                        // throws.
                        contentProviderClient?.close()
                    }
                    // A bundle whose grantAppwidgetPermission is true gives 1. A null bundle, or a
                    // bundle missing that key, gives 2.
                    state = if (bundle != null && bundle.getBoolean("grantAppwidgetPermission")) 1 else 2
                    // Storing 2 as well as 1 means a refusal is also reused: later calls return
                    // false without asking the provider again.
                    AppWidgetPermissionBelowOS12.permissionState = state
                }
                if (state == 1) {
                    result = true
                }
            }
        } else result = true
        return result
    }

    val isAlwaysFalse: Boolean
        get() = alwaysFalseFlag.value
}
