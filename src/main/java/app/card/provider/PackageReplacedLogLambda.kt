/*
 * Builds, only when invoked, the log text for the handlePackageReplaced filter result: the number
 * of configs and the types CardTypeCollector gathers from each config into a list.
 */
package app.card.provider

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import app.card.service.CardTypeCollector

class PackageReplacedLogLambda(
    private val configs: List<RawCardConfigPO>
) : () -> String {
    override fun invoke(): String {
        val sb = StringBuilder()
        sb.append("handlePackageReplaced filter result: size = ")
            .append(configs.size)
            .append(", type = ")
        val list = ArrayList<Any?>(configs.size)
        configs.forEach {
            CardTypeCollector.collectType(it, list)
        }
        sb.append(list)
        return sb.toString()
    }
}
