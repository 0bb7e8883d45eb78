/*
 * Keeps a map from package name to the class names of its widget card receivers, filled from the
 * package manager's widget receiver query the first time a lookup finds it empty. Both lookups
 * read that one concurrent map. At construction the instance also wraps itself in a
 * PackageChangeObserver2 registered with the card controller.
 */
package com.oplus.ums.card.configuration.widget.utils

import android.content.ComponentName
import card.widget.PackageChangeObserver2
import card.widget.WidgetProviderCache
import com.oplus.ums.card.common.observer.CardController
import com.oplus.ums.card.common.proxy.PackageManagerWrapper
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 获取所有 widget 包名，activity 缓存
 */
class CachedWidgetProviderProxy : WidgetProviderCache, KoinComponent {
    val packageManagerLazy: Lazy<PackageManagerWrapper> = inject()
    private val observerLazy: CardController by inject()
    val packageActivityCache = ConcurrentHashMap<String, Set<String>>()

    init {
        observerLazy.register(PackageChangeObserver2(this), 2)
    }

    override fun getAllProviderClassNames(): Set<String> {
        if (packageActivityCache.isEmpty()) {
            loadProviderCache()
        }
        return buildSet {
            packageActivityCache.forEach {
                addAll(it.value)
            }
        }
    }

    fun loadProviderCache() {
        if (packageActivityCache.isEmpty()) {
            // Receivers are grouped by package, and each package keeps its activity names only
            // once. For example, receivers a.W1, a.W2 and b.W3 give {a=[W1, W2], b=[W3]}. The
            // inner isEmpty check skips a reload when the map is already filled.
            packageActivityCache.putAll(packageManagerLazy.value.queryWidgetCardReceivers(null)
                .groupBy { it.activityInfo.packageName }
                .mapValues { list ->
                    list.value.map { info -> info.activityInfo.name }.toSet()
                })
        }
    }

    override fun isCachedProvider(provider: ComponentName): Boolean {
        if (packageActivityCache.isEmpty()) {
            loadProviderCache()
        }
        // A package missing from the map gives false, not null.
        return packageActivityCache[provider.packageName]?.contains(provider.className) ?: false
    }
}
