/*
 * Consumes a cloud card-config result for operation widgets. On success with data, it keeps only
 * RawCardConfigPO entries of category 5, logs their count and collected types, and hands the
 * filtered list to the proxy repository's CardConfigCallback. Any other result is logged lazily
 * through CloudConfigsLogger, and nothing is delivered.
 */
package app.card.provider

import app.card.filter.CardResult
import app.card.filter.isSuccessWithData
import app.limit.Logger2
import app.card.service.CardTypeCollector
import appwidget.repository.CardConfigCallback
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.local.proxy.OperationWidgetProviderProxy
import java.util.Objects

class OperationWidgetConfigHandler(
    private val proxy: OperationWidgetProviderProxy
) : (CardResult) -> Unit {
    override fun invoke(result: CardResult) {
        if (isSuccessWithData(result)) {
            // The cast to List<RawCardConfigPO?> is unchecked; nulls and other element types are
            // dropped by the type test in the filter below.
            val data = (result as CardResult.Success).data as List<RawCardConfigPO?>
            // keep only operation widget cards (category 5)
            val list = data.filter {
                Objects.requireNonNull<OperationWidgetProviderProxy>(
                    proxy
                )
                it is RawCardConfigPO && it.category == 5
            }
            val sb = StringBuilder()
            sb.append("subscribeCloudOperationWidgetCardConfigs: cloud size = ")
                .append(list.size)
                .append(", type = ")
            val listCopy = ArrayList<Any?>(list.size)
            list.forEach {
                CardTypeCollector.collectType(it, listCopy)
            }
            sb.append(listCopy)
            Logger2.debug(
                "OperationWidgetProviderProxy",
                sb.toString()
            )
            // The cast throws ClassCastException if the repository value is not a
            // CardConfigCallback; an empty filtered list is still delivered.
            val cardConfigCallback = proxy.repository.value as CardConfigCallback
            cardConfigCallback.deliverConfigs(list)
        } else {
            Logger2.debugLazy(
                "OperationWidgetProviderProxy",
                CloudConfigsLogger(result)
            )
        }
    }
}
