/*
 * Builds a debug message on demand that describes a batch of cloud card configs and ends with the
 * list of types collected from each config.
 */
package card.seeding.callbacks

import app.card.service.CardTypeCollector
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import card.repository.ExceptionLogger
import format.StringBuilders

internal class CloudConfigsLogLambda(
    private val cloudCardConfigs: List<RawCardConfigPO>
) : () -> String {
    override fun invoke(): String {
        val builder = StringBuilders.newBuilder("subscribeCloudCardConfigs: cloud card configs size = ")
        ExceptionLogger.appendConfigs(cloudCardConfigs, builder, ", type = ")
        // Sized to the input. Each config's type is collected here, and the whole list is appended
        // after the prefix.
        val types = ArrayList<Any?>(cloudCardConfigs.size)
        for (po in cloudCardConfigs) {
            CardTypeCollector.collectType(po, types)
        }
        return builder.append(types).toString()
    }
}
