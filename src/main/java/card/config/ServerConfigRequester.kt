package card.config

import app.cardtask.CardConfigRegisterTask
import app.executor2.Executors2
import app.limit.Logger2
import com.oplus.ums.card.configuration.repository.CardConfigurationManager

class ServerConfigRequester(private val manager: CardConfigurationManager) : (Long) -> Unit {
    /**
     * The value argument plays no part; every call schedules a new register task.
     */
    override fun invoke(value: Long) {
        Logger2.info("CardConfigurationManager", "requestCardConfigsFromServer ")
        Executors2.computationScheduler.schedule(
            CardConfigRegisterTask(manager, 1)
        )
    }
}
