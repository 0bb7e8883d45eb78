/*
 * Produces, only when invoked, the log text for a raw config abandoned by the priority check: its
 * type, then " of ", then its priority.
 */
package fenlator

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import text.StringBuilderFactory

class AbandonedPriorityMessage(private val rawConfig: RawCardConfigPO): () -> String {
    override fun invoke(): String {
        return StringBuilderFactory.create("filterRawConfigs checkPriority, abandon:")
            .append(rawConfig.type)
            .append(" of ")
            .append(rawConfig.priority).toString()
    }

}
