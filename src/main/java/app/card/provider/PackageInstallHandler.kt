/*
 * Reacts to package change events. It updates or removes the package's info in the proxy's
 * repository, then rebuilds card configs from the proxy's local and cloud caches.
 */
package app.card.provider

import com.oplus.ums.card.common.observer.PackageChangeEvent
import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy
import app.limit.Logger2

class PackageInstallHandler(
    private val seedingFenlaTor: SeedingCardProviderProxy
) : (PackageChangeEvent) -> Unit {
    override fun invoke(packageChangeEvent: PackageChangeEvent) {
        // update info first, then assemble
        when (packageChangeEvent.action) {
            // Actions 1 and 3 share one path: updatePackageInfo stores the event's package, then
            // configs are reassembled.
            1, 3 -> {
                seedingFenlaTor.repository.value.updatePackageInfo(packageChangeEvent.pkg)
                SeedingCardProviderProxy.assembleCardConfigs(
                    seedingFenlaTor,
                    seedingFenlaTor.localCardConfigsCache,
                    seedingFenlaTor.cloudCardConfigsCache
                )
            }

            // Action 2 removes the package's info instead, then reassembles with the same two
            // caches.
            2 -> {
                seedingFenlaTor.repository.value.removePackageInfo(packageChangeEvent.pkg)
                SeedingCardProviderProxy.assembleCardConfigs(
                    seedingFenlaTor,
                    seedingFenlaTor.localCardConfigsCache,
                    seedingFenlaTor.cloudCardConfigsCache
                )
            }

            else -> {
                // Any other action code changes no state and triggers no assembly. It only writes
                // a debug line.
                Logger2.debug("SeedingCardProviderProxy", "do nothing")
            }
        }
    }
}
