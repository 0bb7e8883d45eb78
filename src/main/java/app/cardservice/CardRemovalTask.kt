package app.cardservice

import com.oplus.pantanal.ums.cardservice.domain.CardServiceImpl
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import functions.TaskRunnable
import app.room.support.EstablishCardDisposer

class CardRemovalTask(
    val cardService: CardServiceImpl,
    val cardIdentify: CardIdentify
) : TaskRunnable {

    /**
     * Hands the disposer to the card service's executor, so removal runs there rather than on the
     * caller's thread.
     */
    override fun run() {
        cardService.cardServiceExecutor.execute(
            EstablishCardDisposer(
                cardService,
                cardIdentify
            )
        )
    }
}
