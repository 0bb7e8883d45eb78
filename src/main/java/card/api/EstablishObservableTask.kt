/*
 * When run, submits a CardDisposeTask for this card identify to the service's scheduler, which
 * then runs the disposal.
 */
package card.api

import com.oplus.pantanal.ums.cardservice.domain.CardServiceImpl
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import util.function.ThrowingRunnable

class EstablishObservableTask(
    private val service: CardServiceImpl,
    private val cardIdentify: CardIdentify
) : ThrowingRunnable {
    override fun run() {
        service.scheduler.schedule(CardDisposeTask(service, cardIdentify))
    }
}
