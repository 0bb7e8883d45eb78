package fenlator

import com.oplus.ums.card.configuration.data.entity.SeedlingLocalCardConfig
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy
import app.log2.CardLog
import n8.this_

class LoadSeedingCardsAction(
    private val seedingProxy: SeedingCardProviderProxy,
    private val emitter: this_<List<RawCardConfigPO>>
) : (Any?) -> Any {
    override fun invoke(localCardConfigs: Any?): Any {
        // The input must be a List; this cast does not check the element types.
        localCardConfigs as List<SeedlingLocalCardConfig>
        // Logged before replaceLocalCards, while the proxy still holds its previous list.
        CardLog.logLazy("SeedingCardProviderProxy", SubscribeLocalCardConfigsMessage(localCardConfigs))
        SeedingCardProviderProxy.replaceLocalCards(seedingProxy, localCardConfigs)
        seedingProxy.checkLocalResourcePermissions()
        return emitter.class__3(seedingProxy.ioScheduler.mainScheduler)
    }
}
