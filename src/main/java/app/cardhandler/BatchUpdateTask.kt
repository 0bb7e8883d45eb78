/*
 * Wraps one prepared UI payload with the callbacks of the cards that should receive it, and runs
 * as an ActionCallback. When exactly one card is registered, it writes that card's type into the
 * payload as the card id and calls that card's callback directly. In every other case, it hands
 * the whole task to the injected BatchUpdateExecutor.
 */
package app.cardhandler

import app.cardservice.BatchUpdateExecutor
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

data class BatchUpdateTask(
    val batchClientName: String,
    val serviceId: String,
    val data: UIDataProtoWrapper,
    val updateCallbacks: MutableMap<CardIdentify, (UIData) -> Unit> = mutableMapOf()
) : ActionCallback, KoinComponent {

    private val batchExecutor: BatchUpdateExecutor by inject()

    override fun execute() {
        // The single-card path skips the callback when both protos are null. An empty callback map
        // takes the else branch and still goes to the executor.
        if (updateCallbacks.keys.size == 1) {
            updateCallbacks.keys.single().let { cardIdentify ->
                data.toBytesWithCardId(cardIdentify.cardType)?.let {
                    DebugLog.logDebug(
                        "BatchUpdateTask",
                        "${cardIdentify.toString()} singleCallback.invoke"
                    )
                    (updateCallbacks[cardIdentify])?.invoke(UIData(it, false))
                }
            }
        } else {
            batchExecutor.onBatchUpdate(
                batchClientName = batchClientName,
                serviceId = serviceId,
                data = data,
                updateCallbacks = updateCallbacks
            )
        }
    }
}
