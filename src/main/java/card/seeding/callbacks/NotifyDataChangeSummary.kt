package card.seeding.callbacks

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO

/**
 * Builds the `notifyDataChange` log message: the number of card configs and their types.
 */
class NotifyDataChangeSummary(
    val configs: List<RawCardConfigPO>
) : () -> Any {
    /**
     * An empty list prints size = 0 and an empty type list.
     */
    override fun invoke(): Any {
        return "notifyDataChange: size = ${configs.size}, type = ${configs.map { it.type }}"
    }
}
