/*
 * Stores each incoming app-local card config list in the proxy's localCardConfigs after logging
 * its size and types. It then returns the held result stream through class__4, called with the
 * main scheduler of the proxy's IO scheduler provider.
 */
package app.card.provider

import app.limit.Logger2
import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.local.proxy.StaticCardProviderProxy
import app.rx2.break__2

class AppLocalCardsHandler(
    private val proxy: StaticCardProviderProxy,
    private val result: break__2<List<RawCardConfigPO>>
) : (List<AppLocalCardConfig>) -> break__2<List<RawCardConfigPO>> {
    override fun invoke(appLocalCardConfigs: List<AppLocalCardConfig>): break__2<List<RawCardConfigPO>> {
        Logger2.d(
            "StaticCardProviderProxy",
            "subscribeAppLocalCardConfigs: local app size = " +
                "${appLocalCardConfigs.size}, type = " +
                "${appLocalCardConfigs.map { it.type }}"
        )
        // Clearing before adding makes the list hold only the latest emission, so an empty input
        // leaves it empty.
        proxy.localCardConfigs.clear()
        proxy.localCardConfigs.addAll(appLocalCardConfigs)
        return result.class__4(proxy.ioSchedulerProvider.value.mainScheduler)
    }
}
