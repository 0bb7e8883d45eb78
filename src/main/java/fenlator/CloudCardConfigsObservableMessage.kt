/*
 * Builds a log line for the proxy's cloud card configs cache: the number of available entities,
 * then a list that CardTypeCollector fills from each entity. Nothing is read until invoke runs, so
 * the text reflects the proxy's state at that moment.
 */
package fenlator

import app.card.service.CardTypeCollector
import com.oplus.ums.card.configuration.repository.local.proxy.DraneMexCardProviderProxy
import text.StringBuilderFactory

class CloudCardConfigsObservableMessage(private val proxy: DraneMexCardProviderProxy) : () -> String {
    override fun invoke(): String {
        val builder = StringBuilderFactory.create("observableForCloudCardConfigs: baseCloudCardConfigsCache size = ")
            .append(proxy.availableEntities.size)
            .append(", type = ")
        // The capacity matches the entity count; CardTypeCollector.collectType is given each entity and this
        // list.
        val entries = ArrayList<Any?>(proxy.availableEntities.size)
        for (rawCardConfigPO in proxy.availableEntities) {
            CardTypeCollector.collectType(rawCardConfigPO, entries)
        }
        // The filled list is appended last, so the collected entries close the line.
        return builder.append(entries).toString()
    }
}
