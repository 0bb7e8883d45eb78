/*
 * Produces, when invoked, a filterAssistant fix log text. It shows the reserved flag taken from
 * the old config, then the new config's string form.
 */
package fenlator

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import text.StringBuilderFactory

class FilterAssistantFixMessage(
    private val oldConfig: RawCardConfigPO,
    private val newConfig: RawCardConfigPO
) : () -> String {

    override fun invoke(): String {
        return StringBuilderFactory.create("filterAssistant(fix),reservedFlag=")
            .append(oldConfig.reservedFlag)
            .append(",modify:")
            .append(newConfig).toString()
    }
}
