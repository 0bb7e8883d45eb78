/*
 * Produces, only when invoked, the log text for a config replaced by the priority check: the
 * config's string form, then " of ", then its priority.
 */
package fenlator

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import text.StringBuilderFactory

class ReplacedPriorityMessage(private val rawConfig: RawCardConfigPO) : () -> String {
    override fun invoke(): String {
        return StringBuilderFactory.create("filterRawConfigs checkPriority, replaced:")
            .append(rawConfig)
            .append(" of ")
            .append(rawConfig.priority).toString()
    }
}
