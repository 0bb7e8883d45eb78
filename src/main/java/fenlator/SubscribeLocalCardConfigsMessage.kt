/*
 * Builds a log line for a subscribed batch of seedling local card configs.
 * ExceptionLogger.appendConfigs writes after the size label and is given ", serviceId = " to
 * follow. The configs' serviceIds are then appended as a list.
 */
package fenlator

import com.oplus.ums.card.configuration.data.entity.SeedlingLocalCardConfig
import card.repository.ExceptionLogger
import text.StringBuilderFactory

class SubscribeLocalCardConfigsMessage(private val localCardConfigs: List<SeedlingLocalCardConfig>) :
    () -> String {
    override fun invoke(): String {
        return StringBuilderFactory.create("subscribeLocalCardConfigs: local app size = ")
            .apply { ExceptionLogger.appendConfigs(localCardConfigs, this, ", serviceId = ") }
            .append(localCardConfigs.map { seedlingLocalCardConfig -> seedlingLocalCardConfig.serviceId })
            .toString()
    }
}
