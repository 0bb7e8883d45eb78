/*
 * Keeps an in-memory map from package name to installed version code. The map is filled once at
 * construction from the package manager's full installed-package list, then refreshed one package
 * at a time on demand. getPackageVersion calls updatePackageInfo on a cache miss, which queries
 * that package through loadVersionCode and stores the result; removePackageInfo drops an entry.
 */
package com.oplus.ums.card.configuration.repository.local.impl

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import app.compat.StringMaskUtils
import util.VersionUtils
import limit.Logger2
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@SuppressLint("NewApi")
internal class InstallPackagesInfoHelper : KoinComponent {
    private val contextLazy = inject<Context>()

    /**
     * Resolved on first access, which happens in the init block, so the injected Context must be
     * available when this helper is constructed.
     */
    private val packageManager: PackageManager by lazy {
        contextLazy.value.packageManager
    }

    // Package name -> version code of installed packages
    private val versionCache = ConcurrentHashMap<String, Long>()

    init {
        Logger2.d("InstallPackagesInfoHelper", "initPackageInfoCatch")
        runCatching {
            val packageInfoList = if (VersionUtils.isTiramisuOrLater()) {
                packageManager.getInstalledPackages(PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
            } else {
                @Suppress("DEPRECATION")
                packageManager.getInstalledPackages(PackageManager.GET_META_DATA)
            }
            versionCache.clear()
            packageInfoList.forEach { packageInfo ->
                val appVersionCode = if (VersionUtils.isPieOrLater()) {
                    // Combines versionCodeMajor and versionCode into one long, so stored values
                    // are comparable across both API branches.
                    packageInfo.longVersionCode
                } else {
                    @Suppress("DEPRECATION")
                    packageInfo.versionCode.toLong()
                }

                versionCache[packageInfo.packageName] = appVersionCode
            }
            Logger2.d("InstallPackagesInfoHelper", "get packageInfoList size: ${packageInfoList.size}")
        }.onFailure {
            // A failure here leaves the cache partial or empty; later lookups then fill entries
            // one by one through getPackageVersion.
            Logger2.e("InstallPackagesInfoHelper", "error initPackageInfoCatch", it)
        }
    }

    fun getPackageVersion(packageName: String): Long? {
        // Only a missing key triggers a query. An uninstalled package is stored as 0, so later
        // calls return 0 without querying again until removePackageInfo drops it.
        if (!versionCache.containsKey(packageName)) {
            Logger2.d("InstallPackagesInfoHelper", "getApp null, try update: ${StringMaskUtils.anonymizeString(packageName)}")
            updatePackageInfo(packageName)
        }
        return versionCache[packageName]
    }

    /**
     * Any lookup failure, such as a package that is not installed, yields 0L, so callers cannot
     * tell a missing package from version code 0.
     */
    fun loadVersionCode(packageName: String): Long {
        val packageInfo = runCatching {
            if (VersionUtils.isTiramisuOrLater()) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            }
        }.getOrNull()

        return if (packageInfo != null) {
            if (VersionUtils.isPieOrLater()) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
        } else {
            0L
        }
    }

    fun removePackageInfo(packageName: String?) {
        Logger2.d("InstallPackagesInfoHelper", "tryRemovePackageInfo ${StringMaskUtils.anonymizeString(packageName)}")
        runCatching {
            // ConcurrentHashMap rejects null keys with NullPointerException; runCatching turns a
            // null name into a logged error only.
            versionCache.remove(packageName)
        }.onFailure {
            Logger2.e("InstallPackagesInfoHelper", "error remove", it)
        }
    }

    fun updatePackageInfo(packageName: String) {
        Logger2.d("InstallPackagesInfoHelper", "updatePackageInfo")

        runCatching {
            val version = loadVersionCode(packageName)
            versionCache[packageName] = version
            Logger2.d("InstallPackagesInfoHelper", "update result pkg=${StringMaskUtils.anonymizeString(packageName)} version=${version}")
        }.onFailure { throwable ->
            Logger2.e("InstallPackagesInfoHelper", "error updatePackageInfo", throwable)

            // loadVersionCode already swallows lookup errors, so this path runs only if storing or
            // logging throws.
            removePackageInfo(packageName)
        }
    }

}
