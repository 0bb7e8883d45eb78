/*
 * Produces, when invoked, a log text saying a local card config change was ignored as unchanged,
 * followed by each config's serviceId in list order.
 */
package fenlator

import com.oplus.ums.card.configuration.data.entity.SeedlingLocalCardConfig
import text.StringBuilderFactory

class NoChangeMessage(private val localCardConfigs: List<SeedlingLocalCardConfig>) : () -> String {
    override fun invoke(): String {
        return StringBuilderFactory.create("onLocalCardConfigChange there is no changed, ignore it!localCardConfigs = ")
            .append(localCardConfigs.map { seedlingLocalCardConfig -> seedlingLocalCardConfig.serviceId })
            .toString()
    }
}
