/*
 * Keeps the seeding provider's hidden-package set in step with package access events, and
 * republishes merged configs only when the set actually changes.
 */
package card.seeding.callbacks

import com.oplus.ums.card.common.observer.PackageAccessEvent
import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy
import format.StringBuilders
import logging.AppLogger

internal class SeedingPackageAccessLambda(
    private val provider: SeedingCardProviderProxy
) : Function1<PackageAccessEvent, Unit> {
    override fun invoke(event: PackageAccessEvent) {
        AppLogger.info(
            "SeedingCardProviderProxy",
            "subscribePackageAccessChangeObservable $event"
        )
        // Hiding a package that is not yet in the set adds it, and showing a package that is in
        // the set removes it. Each of these changes triggers mergeAndPublish.
        if (event.hidden && !provider.hiddenPackages.contains(event.packageName)) {
            provider.hiddenPackages.add(event.packageName)
            provider.mergeAndPublish(provider.lastLocalConfigs, provider.seedingConfigs)
        } else if (!event.hidden && provider.hiddenPackages.contains(event.packageName)) {
            provider.hiddenPackages.remove(event.packageName)
            provider.mergeAndPublish(provider.lastLocalConfigs, provider.seedingConfigs)
        } else {
            // Repeated events, such as hidden=true for a package already in the set, change
            // nothing and only log a warning.
            AppLogger.warn(
                "SeedingCardProviderProxy",
                StringBuilders.newBuilder("error hideIcon=").append(event.hidden)
                    .append(" contains=")
                    .append(provider.hiddenPackages.contains(event.packageName)).toString()
            )
        }
        return
    }
}
