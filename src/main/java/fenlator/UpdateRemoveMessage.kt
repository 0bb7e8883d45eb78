/*
 * Produces, when invoked, an "update remove:" log text followed by the raw config's own string
 * form.
 */
package fenlator

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import text.StringBuilderFactory

class UpdateRemoveMessage(private val rawConfig: RawCardConfigPO) : () -> String {
    override fun invoke(): String {
        return StringBuilderFactory.create("update remove:").append(rawConfig).toString()
    }
}
