/*
 * Handles one emission of app-local card configs for the static proxy. It logs them lazily and
 * replaces the proxy's appLocalConfigs with them. It then builds an emitter from a
 * ConfigObservableAdapter over the proxy and passes it the main scheduler of the proxy's config
 * store provider.
 */
package fenlator

import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.local.proxy.StaticCardProviderProxy
import app.log2.CardLog
import n8.this_
import app.card.provider.ConfigObservableAdapter
import w8.if__2

class LoadStaticConfigsAction(private val proxy: StaticCardProviderProxy) : (Any?) -> Any {
    override fun invoke(localCardConfigs: Any?): Any {
        localCardConfigs as List<AppLocalCardConfig>
        CardLog.logLazy("StaticCardProviderProxy", SubscribeAppLocalCardConfigsMessage(localCardConfigs))
        // Clearing before addAll leaves the list equal to this emission instead of accumulating
        // earlier ones; the adapter is created only after this replacement.
        proxy.appLocalConfigs.clear()
        proxy.appLocalConfigs.addAll(localCardConfigs)

        val adapter = ConfigObservableAdapter(proxy)
        val emitter: this_<List<RawCardConfigPO>> = if__2(adapter)
        return emitter.class__3(proxy.configStoreProvider.value.mainScheduler)
    }
}
