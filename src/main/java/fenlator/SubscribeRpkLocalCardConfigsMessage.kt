/*
 * Builds a log line for a subscribed batch of RPK local card configs.
 * ExceptionLogger.appendConfigs writes after the size label and is given ", type = " as its
 * following text. Each config's type is then appended as a list, in input order.
 */
package fenlator

import com.oplus.ums.card.configuration.data.entity.RpkLocalCardConfig
import card.repository.ExceptionLogger
import text.StringBuilderFactory

class SubscribeRpkLocalCardConfigsMessage(private val rpkLocalCardConfigs: List<RpkLocalCardConfig>) :
    () -> String {
    override fun invoke(): String {
        return StringBuilderFactory.create("subscribeRpkLocalCardConfigs: local app size = ")
            .apply {
                ExceptionLogger.appendConfigs(
                    rpkLocalCardConfigs,
                    this,
                    ", type = "
                )
            }
            .append(rpkLocalCardConfigs.map { rpkLocalCardConfig -> rpkLocalCardConfig.type })
            .toString()
    }
}
