/*
 * Builds the rediscoverService log text only when invoke runs. The needRediscoverData and
 * availableData lists each go through ExceptionLogger.appendConfigs, followed by the next bracket
 * label, while cacheData adds only its size.
 */
package fenlator

import card.repository.ExceptionLogger
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import strings.StringBuilders

import kotlin.jvm.internal.Lambda

class RediscoverServiceLog(val needRediscoverData: List<RawCardConfigPO>, val availableData: List<RawCardConfigPO>, val cacheData: List<RawCardConfigPO>): Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return StringBuilders.create("[rediscoverService] needRediscoverData[").also { ExceptionLogger.appendConfigs(needRediscoverData, it, "] availableData[") }.also { ExceptionLogger.appendConfigs(availableData, it, "] cacheData[") }.append(cacheData.size).append(']').toString()
    }
}
