/*
 * Builds a log line for a subscribed batch of app-local card configs.
 * ExceptionLogger.appendConfigs writes into the builder after the size label and is given ", type
 * = " as the text to follow. The type of each config is then appended as a list, in input order.
 */
package fenlator

import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig
import card.repository.ExceptionLogger
import text.StringBuilderFactory

internal class SubscribeAppLocalCardConfigsMessage(private val appLocalCardConfigs: List<AppLocalCardConfig>) :
    () -> String {
    override fun invoke(): String {
        return StringBuilderFactory.create("subscribeAppLocalCardConfigs: local app size = ")
            .apply {
                ExceptionLogger.appendConfigs(
                    appLocalCardConfigs,
                    this,
                    ", type = "
                )
            }
            .append(appLocalCardConfigs.map { appLocalCardConfig -> appLocalCardConfig.type })
            .toString()
    }
}
