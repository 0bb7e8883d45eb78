/*
 * Formats the filterAssistant log line only when invoked, showing the original config's
 * reservedFlag and the modified config's string form.
 */
package fenlator

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import strings.StringBuilders

import kotlin.jvm.internal.Lambda

class FilterAssistantLog(val config: RawCardConfigPO, val modified: RawCardConfigPO): Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return StringBuilders.create("filterAssistant(old),reservedFlag=").append(config.reservedFlag).append(",modify:").append(modified).toString()
    }
}
