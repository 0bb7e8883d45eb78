/*
 * Callback that logs and schedules a CardConfigRegisterTask; its Long argument is unused.
 */
package card.config

import app.cardtask.CardConfigRegisterTask
import io.reactivex.schedulers.Schedulers
import app.limit.Logger2
import com.oplus.ums.card.configuration.repository.CardConfigurationManager

class ServerConfigRequester(private val manager: CardConfigurationManager) : (Long) -> Unit {
    override fun invoke(value: Long) {
        Logger2.info("CardConfigurationManager", "requestCardConfigsFromServer ")
        // Runs the task off the caller's thread, so invoke returns at once.
        Schedulers.computation().scheduleDirect(
            CardConfigRegisterTask(manager, 1)
        )
    }
}
