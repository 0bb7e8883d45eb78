/*
 * Builds a debug message for a package change event. It appends the event itself and the size of
 * the provider's cloudConfigs list as it stands when invoke runs, not when the object is created.
 */
package card.seeding.callbacks

import com.oplus.ums.card.common.observer.PackageChangeEvent
import com.oplus.ums.card.configuration.repository.local.proxy.StaticCardProviderProxy
import format.StringBuilders

internal class PackageChangedLogLambda(
    private val observerEvent: PackageChangeEvent,
    private val provider: StaticCardProviderProxy
) : () -> String {
    override fun invoke(): String {
        return StringBuilders.newBuilder("onPackageChanged: ").append(observerEvent)
            .append(", baseCloudCardConfigsCache size: ")
            .append(provider.cloudConfigs.size).toString()
    }
}
