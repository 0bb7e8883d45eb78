/*
 * Lists, looks up and binds app widget providers through the platform AppWidgetManager. Listing
 * queries one user, or every profile from UserManager when no user is given, and keeps only
 * providers that pass the feature flag, the hide-from-picker flag and the injected cache. Lookup
 * by ComponentName reuses that filtered list for the current user. Injected and lazily created
 * members are resolved on first use.
 */
package com.oplus.ums.card.configuration.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.os.UserHandle
import android.os.UserManager
import app.card.util.ColorOsConstants
import app.card2.WidgetProviderRepository
import app.log2.CardLog
import card.widget.WidgetProviderCache
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AppWidgetManagerCompat : WidgetProviderRepository, KoinComponent {

    private val context by inject<Context>()
    private val widgetFilter by inject<WidgetProviderCache>()
    private val appWidgetManager by lazy { AppWidgetManager.getInstance(context) }
    private val userManager: UserManager by lazy { context.getSystemService(Context.USER_SERVICE) as UserManager }
    /**
     * May be null when UserHandleFactory fails; getProviderInfo then passes the null on, and
     * getProvidersForPackage searches all profiles.
     */
    private val currentUserHandle by lazy(UserHandleFactory)

    /**
     * 获取指定用户下已安装的卡片，并按卡片过滤规则筛选
     */
    private fun getInstalledAppWidgetInfoForUser(
        packageName: String?,
        userHandle: UserHandle
    ): List<AppWidgetProviderInfo> {
        val providerInfo =
            if (packageName == null) {
                appWidgetManager.getInstalledProvidersForProfile(userHandle)
            } else {
                appWidgetManager.getInstalledProvidersForPackage(packageName, userHandle)
            }
        // The difference between listed and cached class names is built only when logging is
        // enabled.
        if (CardLog.isEnabled()) {
            val excludedSet = widgetFilter.getAllProviderClassNames()
            val classNames = providerInfo.map { it.provider.className }.toSet()
            CardLog.logLazy(TAG) {
                "getInstalledAppWidgetInfoForUser(${providerInfo.size}/${excludedSet.size}):" +
                    "has extra widget:${(classNames - excludedSet).size}"
            }
        }
        return providerInfo.filter {
            // With the feature flag off, every provider is dropped. An exception in these checks
            // is logged and drops only that one provider.
            val isAllowed = runCatching {
                ColorOsConstants.isFeatureEnabled() && it.widgetFeatures and AppWidgetProviderInfo.WIDGET_FEATURE_HIDE_FROM_PICKER == 0 && widgetFilter.isCachedProvider(
                    it.provider
                )
            }.onFailure {
                CardLog.error(TAG, "getInstalledAppWidgetInfoForUser, filter exception: $it")
            }.getOrDefault(false)
            isAllowed
        }
    }

    override fun getProvidersForPackage(
        packageName: String?,
        userHandLe: UserHandle?
    ): List<AppWidgetProviderInfo> {
        // Results from the profiles are joined in UserManager's order, so a provider found in two
        // profiles appears twice.
        if (userHandLe == null) {
            return userManager.userProfiles.flatMap {
                getInstalledAppWidgetInfoForUser(packageName, it)
            }
        }
        return getInstalledAppWidgetInfoForUser(packageName, userHandLe)
    }

    override fun getProviderInfo(name: ComponentName?): AppWidgetProviderInfo? {
        if (name == null) return null
        return getProvidersForPackage(
            name.packageName,
            currentUserHandle
        ).find { it.provider.className == name.className }
    }

    /**
     * This lookup is not passed through the list filter.
     */
    override fun findProviderById(widgetId: Int): AppWidgetProviderInfo? {
        return appWidgetManager.getAppWidgetInfo(widgetId)
    }

    override fun bindWidget(widgetId: Int, widgetProviderInfo: AppWidgetProviderInfo): Boolean {
        // Returns false when this caller is not permitted to bind the provider.
        return appWidgetManager.bindAppWidgetIdIfAllowed(widgetId, widgetProviderInfo.provider)
    }

    companion object {
        private const val TAG = "AppWidgetManagerCompat"
    }
}
