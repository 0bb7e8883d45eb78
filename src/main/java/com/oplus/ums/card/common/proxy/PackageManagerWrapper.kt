/*
 * Wraps the Android PackageManager taken from a Koin-injected Context and runs three lookups:
 * application info with meta-data, package info with meta-data, and broadcast receivers for the
 * app-widget update action. Each lookup uses the Flags-object overload when
 * ColorOsConstants.isAtLeastT() is true and the int-flag overload otherwise. A thrown exception,
 * such as one for an unknown package name, is logged and turned into null or an empty list, so
 * callers get a plain value instead.
 */
package com.oplus.ums.card.common.proxy

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import app.card.util.ColorOsConstants
import app.log2.CardLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PackageManagerWrapper : KoinComponent {

    private val context: Context by inject()

    /**
     * Lazy, so the Context is not resolved or asked for its PackageManager until the first query
     * or packageManager access.
     */
    private val packageManagerLazy = lazy { context.packageManager }

    val packageManager: PackageManager
        get() = packageManagerLazy.value

    fun getApplicationInfo(packageName: String?): ApplicationInfo? {
        // Null or empty names return null before any call, and the check also lets the compiler
        // treat the name as non-null below.
        if (packageName.isNullOrEmpty()) return null

        return runCatching {
            if (ColorOsConstants.isAtLeastT()) {
                packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )
            } else {
                packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            }
        }.onFailure {
            CardLog.info(TAG, "getApplicationInfo, exception: ${it.message}")
        }.getOrNull()
    }

    fun getPackageInfo(packageName: String?): PackageInfo? {
        // Same early return as getApplicationInfo. GET_META_DATA fills the
        // applicationInfo.metaData that CachedPackageManagerProxy reads.
        if (packageName.isNullOrEmpty()) return null

        return runCatching {
            if (ColorOsConstants.isAtLeastT()) {
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )
            } else {
                packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            }
        }.onFailure {
            CardLog.info(TAG, "getPackageInfo, exception: ${it.message}")
        }.getOrNull()
    }

    fun queryWidgetCardReceivers(packageName: String?): List<ResolveInfo> {
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        // A null or blank name leaves the intent without a package, so receivers of
        // ACTION_APPWIDGET_UPDATE from every app are returned. Otherwise, setting the package
        // limits the results to that one app.
        if (packageName.isNullOrBlank()) {
            CardLog.logLazy(TAG) { "queryWidgetCardReceivers for all" }
        } else {
            intent.`package` = packageName
            CardLog.logLazy(TAG) { "queryWidgetCardReceivers for $packageName" }
        }

        return runCatching {
            if (ColorOsConstants.isAtLeastT()) {
                packageManager.queryBroadcastReceivers(
                    intent,
                    PackageManager.ResolveInfoFlags.of(PackageManager.GET_RECEIVERS.toLong())
                )
            } else {
                packageManager.queryBroadcastReceivers(intent, PackageManager.GET_RECEIVERS)
            }
        }.onFailure {
            // A failed query yields an empty list, the same result as a package with no widget
            // receivers.
            CardLog.warnWithThrowable(TAG, "queryWidgetCardReceivers failure,", it)
        }.getOrDefault(emptyList())
    }

    companion object {
        private const val TAG = "PackageManagerWrapper"
    }
}
