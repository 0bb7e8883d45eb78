/*
 * Handles a new list of app-local card configs. It logs the list, stores it as the provider's
 * current app-local set, and then chains into loading RPK configs through an emitter bound to the
 * provider.
 */
package card.seeding.callbacks

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.local.proxy.DraneMexCardProviderProxy
import emitters.QuickAppEmitter
import logging.AppLogger
import sources.RpkConfigSource

internal class DraneMexConfigsLambda(
    private val provider: DraneMexCardProviderProxy
) : Function1<List<RawCardConfigPO>, Any> {
    override fun invoke(appLocalCardConfigs: List<RawCardConfigPO>): Any {
        AppLogger.debug(
            "DraneMexCardProviderProxy",
            AppLocalConfigsSummary(appLocalCardConfigs)
        )
        // Clearing before addAll means appLocalConfigs holds exactly this emission, with nothing
        // left over from earlier ones.
        provider.appLocalConfigs.clear()
        provider.appLocalConfigs.addAll(appLocalCardConfigs)
        val emitter = QuickAppEmitter(provider, 3)
        val observable = w8.if__2(emitter)
        return observable.class__3(
            (provider.configProvider.value as RpkConfigSource).load()
        )
    }
}
