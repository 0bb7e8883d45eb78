package card.seeding.callbacks

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO

/**
 * Builds the `sendDataCompat` log message: the number of sent card configs and their types.
 */
class SendDataCompatSummary(
    val message: List<RawCardConfigPO>
) : () -> Any {
    /**
     * For two configs this prints size = 2 and then a list of their two types.
     */
    override fun invoke(): Any {
        return "sendDataCompat size = ${message.size} type = ${message.map { it.type }}"
    }
}
