/*
 * Produces, when invoked, a "cloudConfigList null remove:" log text followed by the app-local
 * config's string form.
 */
package fenlator

import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig
import text.StringBuilderFactory

internal class CloudConfigRemoveMessage(private val config: AppLocalCardConfig) : () -> String {
    override fun invoke(): String {
        return StringBuilderFactory.create("cloudConfigList null remove:").append(config).toString()
    }
}
