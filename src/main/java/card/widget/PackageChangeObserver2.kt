/*
 * Keeps proxy.packageActivityCache in step with package change events, keyed by package name.
 * Action codes 2, 3 and 4 evict the package's entry, and codes 1, 3 and 4 refill it from the
 * package manager. For 3 and 4 this removes the old entry and then writes a fresh one, while any
 * other code leaves the cache unchanged.
 */
package card.widget

import app.log2.CardLog
import com.oplus.ums.card.common.observer.CardStateListener
import com.oplus.ums.card.common.observer.PackageChangeEvent
import com.oplus.ums.card.common.proxy.PackageManagerWrapper
import com.oplus.ums.card.configuration.widget.utils.CachedWidgetProviderProxy

class PackageChangeObserver2(private val proxy: CachedWidgetProviderProxy) : CardStateListener {
    override fun onStateChanged(event: PackageChangeEvent) {
        val packageName = event.pkg
        val action = event.action

        CardLog.logLazy("CachedWidgetProviderProxy") {
            StringBuilder("onPackageChanged(").append(action).append("): ").append(packageName).toString()
        }

        // 清除缓存
        if (action == 2 ||
            action == 3 ||
            action == 4
        ) {
            proxy.packageActivityCache.remove(packageName)
        }

        // 重建缓存
        if (action == 1 ||
            action == 3 ||
            action == 4
        ) {
            // Reading the lazy's value creates the package manager on first use. toSet collapses
            // receivers that share an activity name into a single entry.
            proxy.packageActivityCache[packageName] =
                (proxy.packageManagerLazy.value as PackageManagerWrapper)
                    .queryWidgetCardReceivers(packageName)
                    .map { it.activityInfo.name }
                    .toSet()
        }
    }
}
