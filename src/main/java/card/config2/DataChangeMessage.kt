/*
 * When invoked, builds a log line with the number of changed configs and the list of their types,
 * in list order.
 */
package card.config2

import com.oplus.ums.card.configuration.data.entity.RpkLocalCardConfig

internal class DataChangeMessage(private val configs: List<RpkLocalCardConfig>) : () -> String {
    override operator fun invoke(): String = StringBuilder("notifyDataChange: size = ").run {
        append(configs.size)
        append(", type = ")
        append(configs.map { it.type })
        toString()
    }
}
