/*
 * RxJava Action that does no removal itself when run but hands an EstablishCardDisposer for this
 * card to cardServiceExecutor.scheduleDirect, so the disposer runs on that executor instead of
 * inside run().
 */
package app.cardservice

import com.oplus.pantanal.ums.cardservice.domain.CardServiceImpl
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import io.reactivex.functions.Action
import app.room.support.EstablishCardDisposer

class CardRemovalTask(
    val cardService: CardServiceImpl,
    val cardIdentify: CardIdentify
) : Action {

    override fun run() {
        cardService.cardServiceExecutor.scheduleDirect(
            EstablishCardDisposer(
                cardService,
                cardIdentify
            )
        )
    }
}
