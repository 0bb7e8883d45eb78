/*
 * Receives RPK card configs and logs their count and types. It seeds the provider's rpkConfigs
 * once, then republishes the blacklist-filtered set to configsListener only when that set differs
 * from the last published one.
 */
package card.seeding.callbacks

import app.card.service.CardTypeCollector
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.local.proxy.DraneMexCardProviderProxy
import format.StringBuilders
import logging.AppLogger
import utils.ListUtils

internal class RpkConfigsLambda(
    private val provider: DraneMexCardProviderProxy
) : Function1<List<RawCardConfigPO>, Unit> {
    override fun invoke(cloudCardConfigs: List<RawCardConfigPO>) {
        val builder = StringBuilders.newBuilder("subscribeRpkLocalCardConfigs: cloud card configs size = ")
            .append(cloudCardConfigs.size).append(", type = ")
        val types = ArrayList<Any?>(cloudCardConfigs.size)
        for (po in cloudCardConfigs) {
            CardTypeCollector.collectType(po, types)
        }
        AppLogger.info(
            "DraneMexCardProviderProxy",
            builder.append(types).toString()
        )
        // Only the first non-empty emission is stored. Later lists are logged, but rpkConfigs
        // keeps its earlier contents, while filtering still reruns on every call.
        if (provider.rpkConfigs.isEmpty()) {
            provider.rpkConfigs.addAll(cloudCardConfigs)
        }
        val filtered = provider.filterByBlacklist(provider.rpkConfigs)
        AppLogger.debug(
            "DraneMexCardProviderProxy",
            NotifyDataChangeSummary(filtered)
        )
        // cachedConfigs is the last published set. If filtered matches it, for example [A, B]
        // again, no listener call happens.
        if (!ListUtils.isSameContent(filtered, provider.cachedConfigs)) {
            provider.cachedConfigs.clear()
            provider.cachedConfigs.addAll(filtered)
            provider.configsListener.onChanged(filtered)
        }
        return
    }
}
