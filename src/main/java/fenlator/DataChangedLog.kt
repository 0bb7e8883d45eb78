/*
 * Builds the onDataChanged log text only when invoke runs. The text is the prefix, then what
 * ExceptionLogger.appendConfigs writes for the configs with a type separator, then the collected
 * types list.
 */
package fenlator

import app.card.service.CardTypeCollector
import card.repository.ExceptionLogger
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import strings.StringBuilders

import kotlin.jvm.internal.Lambda

class DataChangedLog(val configs: List<RawCardConfigPO>): Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        val builder = StringBuilders.create("onDataChanged, size = ").also { ExceptionLogger.appendConfigs(configs, it, " type = ") }
        // one logged entry per config
        val types = ArrayList<Any?>(configs.size)
        for (po in configs) {
            CardTypeCollector.collectType(po, types)
        }
        return builder.append(types).toString()
    }
}
