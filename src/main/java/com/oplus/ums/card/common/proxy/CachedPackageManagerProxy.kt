/*
 * Caches package and application details per package name and serves them through the
 * SettingsStore overrides, each of which reads one field from a cached brief or a cached
 * permission result. Lookups go through PackageManagerWrapper. A missing package is stored as an
 * empty brief, so a repeat lookup returns that brief without querying again. The three concurrent
 * maps are internal, so other code in the module can reach them. Construction registers a
 * PackageChangeObserver2 that holds this instance with the CardController injected by Koin.
 */
package com.oplus.ums.card.common.proxy

import android.content.pm.PackageManager
import android.os.Bundle
import app.log2.CardLog
import app.pkginfo.ApplicationBrief
import app.pkginfo.ConstantStringLambda
import app.pkginfo.PackageBrief
import app.pkginfo.PackageChangeObserver2
import app.pkginfo.PackageInfoUtils
import app.pkginfo.PackageUpdateTimeLambda
import app.pkginfo.SettingsStore
import app.pkginfo.VersionCommitGetter
import app.pkginfo.VersionDateGetter
import com.oplus.ums.card.common.observer.CardController
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.ConcurrentHashMap

class CachedPackageManagerProxy : SettingsStore, KoinComponent {

    // key内容为包名，value是PackageBrief对象
    internal val packageInfoCache: MutableMap<String, PackageBrief> = ConcurrentHashMap()

    // key内容为包名，value是ApplicationBrief对象
    internal val applicationInfoCache: MutableMap<String, ApplicationBrief> = ConcurrentHashMap()

    // key内容为包名，value是是否具备component safe权限
    internal val componentSafeCache: MutableMap<String, Boolean> = ConcurrentHashMap()

    private val packageManagerWrapper: PackageManagerWrapper by inject()
    private val widgetObserver: CardController by inject()

    init {
        // Reading widgetObserver here resolves the lazy Koin injection during construction, so the
        // observer is attached before any lookup, and this instance is handed to it.
        widgetObserver.register(PackageChangeObserver2(this), 0)
    }

    fun getApplicationBrief(packageName: String): ApplicationBrief =
        applicationInfoCache.getOrPut(packageName) {
            packageManagerWrapper.getApplicationInfo(packageName)
                ?.let { ApplicationBrief(it.packageName, it.labelRes, it.flags, it.enabled, it.metaData) }
                ?: run {
                    CardLog.debugChunked(TAG, "getApplicationBrief: $packageName not installed")
                    // The default brief is cached like a real one, so a package installed later
                    // keeps getting this empty entry until its map entry is removed.
                    ApplicationBrief()
                }
        }

    override fun getInt(packageName: String): Int {
        return getApplicationBrief(packageName).label
    }

    fun getPackageBrief(packageName: String): PackageBrief =
        packageInfoCache.getOrPut(packageName) {
            packageManagerWrapper.getPackageInfo(packageName)
                ?.let {
                    val metaData = it.applicationInfo?.metaData
                    // -1 marks an unknown uid when the package info carries no application info.
                    val uid = it.applicationInfo?.uid ?: -1
                    fun nullToEmpty(s: String?) = s ?: ""
                    // 以 "_" 拼接非空的版本信息
                    val version =
                        listOf<() -> String?>(
                            ConstantStringLambda(it.versionName.orEmpty()),
                            VersionCommitGetter(metaData),
                            VersionDateGetter(metaData)
                        )
                            .map {
                                // A null result from a getter becomes "" so the filter below drops
                                // it; e.g. versionName "1.2", commit "abc" and no date give
                                // "1.2_abc".
                                nullToEmpty(it.invoke())
                            }
                            .filter {
                                it.isNotEmpty()
                            }
                            .joinToString("_")
                            .orEmpty()

                    // with(PackageInfoUtils) brings the versionCodeCompat extension into scope for
                    // this PackageInfo.
                    val versionCode: Long = with(PackageInfoUtils) { it.versionCodeCompat }
                    val lastUpdateTime: Long = runCatching {
                        val firstInstallTime = it.firstInstallTime
                        val updateTime = it.lastUpdateTime
                        CardLog.logLazy(WRAPPER_TAG, PackageUpdateTimeLambda(it, firstInstallTime, updateTime))
                        // The later of the two times is reported; e.g. install 1000 and update
                        // 5000 give 5000. Any exception while reading them gives -1 instead.
                        maxOf(firstInstallTime, updateTime)
                    }.onFailure { e ->
                        CardLog.errorWithThrowable(WRAPPER_TAG, "getAppLastUpdateTime, err,", e)
                    }.getOrDefault(-1L)
                    PackageBrief(it.packageName, version, versionCode, lastUpdateTime, uid)
                }
                ?: run {
                    CardLog.debugChunked(TAG, "getPackageBrief: $packageName not installed")
                    PackageBrief()
                }
        }

    override fun getSetting(packageName: String): PackageBrief? {
        // Returns null instead of the placeholder brief, so callers can tell a missing package
        // from an installed one by nullness.
        return getPackageBrief(packageName).takeIf {
            it.packageName.isNotBlank()
        }
    }

    override fun getBoolean(packageName: String): Boolean {
        return getPackageBrief(packageName).let {
            // True only when the cached brief has a non-empty package name, which a successful
            // package lookup supplies.
            it.packageName.isNotEmpty()
        }
    }

    override fun hasKey(packageName: String): Boolean {
        return getApplicationBrief(packageName).enabled
    }

    override fun getLong(packageName: String): Long {
        return getPackageBrief(packageName).versionCode
    }

    override fun size(): Int {
        // Returns the uid of one fixed package rather than a count, or -1 when that package's info
        // has no application info.
        return getPackageBrief("com.coloros.assistantscreen").uid
    }

    override fun getTimestamp(packageName: String): Long {
        return getPackageBrief(packageName).lastUpdateTime
    }

    override fun remove(packageName: String): Boolean {
        // The || chain stops at the first granted permission. The result is cached per package,
        // including a false produced by an exception, so a later grant is not seen here until the
        // entry is removed.
        return componentSafeCache.getOrPut(packageName) {
            runCatching {
                packageManagerWrapper.packageManager.let {
                    it.checkPermission("oplus.permission.OPLUS_COMPONENT_SAFE", packageName) ==
                        PackageManager.PERMISSION_GRANTED ||
                        it.checkPermission("oppo.permission.OPPO_COMPONENT_SAFE", packageName) ==
                        PackageManager.PERMISSION_GRANTED ||
                        it.checkPermission("com.oplus.permission.safe.ASSISTANT", packageName) ==
                        PackageManager.PERMISSION_GRANTED
                }
            }.onFailure {
                CardLog.info(WRAPPER_TAG, "hasComponentSafePermission fail: ${it.message}")
            }.getOrDefault(false)
        }
    }

    override fun getBundle(packageName: String): Bundle? {
        return getApplicationBrief(packageName).metaData
    }

    companion object {
        private const val TAG = "CachedPackageManagerProxy"
        private const val WRAPPER_TAG = "PackageManagerWrapper"
    }
}
