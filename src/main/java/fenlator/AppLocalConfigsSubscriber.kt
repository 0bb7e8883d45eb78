/*
 * Handles each emitted list of raw card configs. It logs the list's size and collected types, and
 * fills the proxy's cloud configs from it. It then rebuilds entities from copies of the app-local
 * and cloud lists and passes them to the proxy's change notification.
 */
package fenlator

import app.log2.CardLog
import app.card.service.CardTypeCollector
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.local.proxy.StaticCardProviderProxy
import strings.StringBuilders

import kotlin.jvm.internal.Lambda

class AppLocalConfigsSubscriber(val proxy: StaticCardProviderProxy): Lambda<Unit>(1), Function1<List<RawCardConfigPO>, Unit> {
    override fun invoke(cloudCardConfigs: List<RawCardConfigPO>) {
        val builder = StringBuilders.create("subscribeAppLocalCardConfigs: cloud card configs size = ").append(cloudCardConfigs.size).append(", type = ")
        // one logged entry per config
        val types = ArrayList<Any?>(cloudCardConfigs.size)
        for (po in cloudCardConfigs) {
            CardTypeCollector.collectType(po, types)
        }
        CardLog.info("StaticCardProviderProxy", builder.append(types).toString())
        // A non-empty cloud list is kept as it is, so later emissions are only logged and do not
        // replace it. The rebuild below still runs every time.
        if (proxy.cloudConfigs.isEmpty()) {
            proxy.cloudConfigs.addAll(cloudCardConfigs)
        }
        CardLog.info("StaticCardProviderProxy", "from subscribeAppLocalCardConfigs")
        proxy.notifyDataChange(proxy.createEntities(proxy.appLocalConfigs.toMutableList(), proxy.cloudConfigs.toMutableList()))
    }
}
