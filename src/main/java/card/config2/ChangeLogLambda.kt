/*
 * Builds a debug line from the config count and their type codes in list order, for example
 * "notifyDataChange: size = 2, type = [5, 7]". The text is only built when invoked.
 */
package card.config2

import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig

internal class ChangeLogLambda(val configList: List<AppLocalCardConfig>) : Function0<String> {
    override fun invoke(): String {
        val builder = StringBuilder("notifyDataChange: size = ")
        builder.append(configList.size).append(", type = ")
        val types = ArrayList<Int>(configList.size)
        for (config in configList) {
            types.add(config.type)
        }
        return builder.append(types)
            .toString()
    }
}
