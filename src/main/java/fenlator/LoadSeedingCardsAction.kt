/*
 * Handles one emission of seedling local card configs. It logs them lazily, makes them the seeding
 * proxy's local cards and checks local resource permissions. It then returns the given observable
 * subscribed on the proxy's main scheduler.
 */
package fenlator

import com.oplus.ums.card.configuration.data.entity.SeedlingLocalCardConfig
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy
import app.log2.CardLog
import io.reactivex.Observable

class LoadSeedingCardsAction(
    private val seedingProxy: SeedingCardProviderProxy,
    private val emitter: Observable<List<RawCardConfigPO>>
) : (Any?) -> Any {
    override fun invoke(localCardConfigs: Any?): Any {
        // A null or non-List input throws here before any proxy state changes; element types are
        // not checked because of generic erasure.
        localCardConfigs as List<SeedlingLocalCardConfig>
        CardLog.logLazy("SeedingCardProviderProxy", SubscribeLocalCardConfigsMessage(localCardConfigs))
        seedingProxy.replaceLocalCards(seedingProxy, localCardConfigs)
        // Runs only after replaceLocalCards, so the permission check follows the replacement.
        seedingProxy.checkLocalResourcePermissions()
        return emitter.subscribeOn(seedingProxy.ioScheduler.getMainScheduler())
    }
}
