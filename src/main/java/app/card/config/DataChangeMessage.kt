/*
 * Lazily builds a log message for a data change notice: the number of configs, whether the
 * callback result counts as success with data, and the config types.
 */
package app.card.config

import app.card.filter.CardResult
import app.card.filter.isSuccessWithData
import com.oplus.ums.card.configuration.CardConfig

class DataChangeMessage(
    private val configs: List<CardConfig>,
    private val callback: CardResult<List<CardConfig>>,
) : () -> String {

    override fun invoke(): String {
        val builder = StringBuilder()
            .append("notifyDataChange(")
            .append(configs.size)
            .append("): succeed = ")
            .append(callback.isSuccessWithData())
            .append(", type = ")
        // Types follow the order of configs and print in List form, for example [3, 7].
        val types = configs.map { it.type }
        return builder.append(types).toString()
    }
}
