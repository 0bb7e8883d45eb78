/*
 * Builds a log message lazily: the stored cloud config result becomes a string only when invoke is
 * called.
 */
package app.card.provider

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import app.card.filter.CardResult

class CloudConfigsLogger(
    private val cloudConfigsResult: CardResult<out List<RawCardConfigPO>>
) : () -> String {
    override fun invoke(): String {
        return "subscribeCloudOperationWidgetCardConfigs cloudCardConfigsResult = $cloudConfigsResult"
    }
}
