package card.config

import app.card2.RequestResult
import app.limit.Logger2
import com.oplus.ums.card.configuration.repository.CardConfigurationManager

class RegisterConfigErrorHandler(
    private val manager: CardConfigurationManager,
    private val callback: (Long) -> Unit,
    private val timestamp: Long
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger2.error("CardConfigurationManager", "registerCardConfigsFromServer e = ${e.message}")
        // A failure still emits RequestResult(1005, 2) and runs the callback, as an in-time success does.
        manager.serverRequestSubject.emit(
            RequestResult(1005, 2)
        )
        callback.invoke(timestamp)
    }
}
