/*
 * Builds a log line for the static proxy's cloudConfigs: their count after the size label, then a
 * list that CardTypeCollector fills from each config.
 */
package fenlator

import app.card.service.CardTypeCollector
import com.oplus.ums.card.configuration.repository.local.proxy.StaticCardProviderProxy
import text.StringBuilderFactory

class DbObservableMessage(private val proxy: StaticCardProviderProxy) : () -> String {
    override fun invoke(): String {
        // cloudConfigs is read three times (size, capacity, loop). The count and the list only
        // agree if the collection does not change while invoke runs.
        val builder = StringBuilderFactory.create("observableFromDB: baseCloudCardConfigsCache size = ")
            .append(proxy.cloudConfigs.size)
            .append(", type = ")
        // The capacity matches cloudConfigs; CardTypeCollector.collectType is given each config and this list.
        val entries = ArrayList<Any?>(proxy.cloudConfigs.size)
        for (rawCardConfigPO in proxy.cloudConfigs) {
            CardTypeCollector.collectType(rawCardConfigPO, entries)
        }
        return builder.append(entries).toString()
    }
}
