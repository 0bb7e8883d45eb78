/*
 * Invalidates cached package data when a package changes: each matching event logs the masked
 * package name and removes that package from the package info, application info and component
 * caches held by the shared proxy.
 */
package app.pkginfo

import app.card.util.DataMaskUtils
import app.log2.CardLog
import com.oplus.ums.card.common.observer.CardStateListener
import com.oplus.ums.card.common.observer.PackageChangeEvent
import com.oplus.ums.card.common.proxy.CachedPackageManagerProxy

/**
 * 包安装卸载的观察者
 *
 */
class PackageChangeObserver2(
    private val packageManagerProxy: CachedPackageManagerProxy
) : CardStateListener {
    override fun onStateChanged(event: PackageChangeEvent) {
        when (event.action) {
            // Only action codes 1 to 4 clear caches; any other code is ignored.
            4, 1, 2, 3 -> {
                val packageName: String = event.pkg
                CardLog.info(
                    "CachedPackageManagerProxy",
                    "onPackageChanged: " + DataMaskUtils.desensitize(packageName)
                )
                // 包变化后清除该包的缓存
                packageManagerProxy.packageInfoCache.remove(packageName)
                packageManagerProxy.applicationInfoCache.remove(packageName)
                packageManagerProxy.componentSafeCache.remove(packageName)
            }

            else -> {
            }
        }
    }
}
