/*
 * Keeps the seeding provider's hidden-package set in step with icon visibility changes. It
 * rebuilds card configs from the provider's local and cloud lists whenever the set actually
 * changes.
 */
package app.card.provider

import app.limit.Logger2
import com.oplus.ums.card.common.observer.AccessStateChange
import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy

internal class SeedingIconVisibilityHandler(private val proxy: SeedingCardProviderProxy) : (AccessStateChange) -> Unit {
    override fun invoke(stateChange: AccessStateChange) {
        when {
            // Only a real transition changes the set and reassembles; hiding an already hidden
            // package or showing one not hidden falls through to the warning branch.
            stateChange.hideIcon && !proxy.hiddenPackages.contains(stateChange.pkg) -> {
                proxy.hiddenPackages.add(stateChange.pkg)
                proxy.assembleCardConfigs(proxy.localCardConfigs, proxy.cloudCardConfigs)
            }
            !stateChange.hideIcon && proxy.hiddenPackages.contains(stateChange.pkg) -> {
                proxy.hiddenPackages.remove(stateChange.pkg)
                proxy.assembleCardConfigs(proxy.localCardConfigs, proxy.cloudCardConfigs)
            }
            else -> Logger2.w("SeedingCardProviderProxy", "error hideIcon=${stateChange.hideIcon} contains=${proxy.hiddenPackages.contains(stateChange.pkg)}")
        }
    }
}
