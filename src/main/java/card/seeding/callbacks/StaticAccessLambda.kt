package card.seeding.callbacks

import com.oplus.ums.card.common.observer.PackageAccessEvent
import com.oplus.ums.card.configuration.repository.local.proxy.StaticCardProviderProxy

/**
 * Maps package access events onto the static provider: a hidden package is removed, and a visible
 * one is added with the flag set to true.
 */
internal class StaticAccessLambda(
    private val provider: StaticCardProviderProxy
) : Function1<PackageAccessEvent, Unit> {
    override fun invoke(event: PackageAccessEvent) {
        if (event.hidden) {
            provider.removePackage(event.packageName)
        } else if (!event.hidden) {
            provider.addPackage(event.packageName, true)
        }
        return
    }
}
