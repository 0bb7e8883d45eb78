/*
 * On a package change, re-reads all cloud card configs and pushes the app-limit-filtered list to
 * the store's subject, but only for packages that are keys in AppLimitUtil.versionCache.
 */
package app.card.cloud

import app.log2.CardLog
import card.config2.AppLimitUtil
import com.oplus.ums.card.common.observer.PackageChangeEvent
import com.oplus.ums.card.configuration.data.CloudCardConfigTableAdapter
import com.oplus.ums.card.configuration.repository.cloud.CloudCardConfigStore

internal class PackageChangeHandler(private val target: CloudCardConfigStore) : (PackageChangeEvent) -> Unit {

    override fun invoke(packageChangeEvent: PackageChangeEvent) {
        CardLog.logLazy(
            "CloudCardConfigStore",
            { "subscribePackageChangeObservable $packageChangeEvent" },
        )
        val packageName = packageChangeEvent.pkg
        val versionCache = AppLimitUtil.versionCache
        // Events for any other package are ignored without touching the config table.
        if (versionCache.containsKey(packageName)) {
            CardLog.logLazy(
                "CloudCardConfigStore",
                { "subscribePackageChangeObservable done" },
            )
            val cloudCardConfigEntities =
                CloudCardConfigTableAdapter.getCloudCardConfigEntities()
            // The whole table is filtered again, not just this package's entries, so subscribers
            // receive a complete list.
            target.cloudConfigSubject.onNext(
                target.filterByAppLimit(cloudCardConfigEntities)
            )
        }
    }
}
