package fenlator

import app.card.service.CardTypeCollector
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import card.repository.ExceptionLogger
import text.StringBuilderFactory

class PackageRemovedFilterMessage(private val rawConfigs: List<RawCardConfigPO>) : () -> String {
    override fun invoke(): String {
        val builder = StringBuilderFactory.create("handlePackageRemoved filter result: size = ")
            .apply {
                // appendConfigs receives the list, this builder and the text that follows the
                // size.
                ExceptionLogger.appendConfigs(
                    rawConfigs,
                    this,
                    ", type = "
                )
            }
        // The capacity matches the list; CardTypeCollector.collectType is given each config and this list.
        val entries = ArrayList<Any?>(rawConfigs.size)
        for (rawCardConfigPO in rawConfigs) {
            CardTypeCollector.collectType(rawCardConfigPO, entries)
        }
        return builder.append(entries).toString()
    }
}
