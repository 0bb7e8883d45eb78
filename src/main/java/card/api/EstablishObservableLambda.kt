/*
 * Looks up the card creators for the card's type. When one exists and realEstablishCard returns a
 * non-null result for it with the payload, that result is returned; otherwise it logs and falls
 * back to TimeoutScheduler's debounce with 5000 ms.
 */
package card.api

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.domain.CardServiceImpl
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import app.rx2.operators.TimeoutScheduler

class EstablishObservableLambda(
    private val service: CardServiceImpl,
    private val cardIdentify: CardIdentify,
    private val payload: ByteArray
) : (Boolean) -> Any? {
    override fun invoke(isAuthorized: Boolean): Any? {
        val creator = service.cardCreatorManager.getCardCreators(cardIdentify.cardType)
        DebugLog.logDebugLazy("CardServiceImpl", AuthDoneMessage(creator, cardIdentify))
        if (creator != null) {
            val result = service.realEstablishCard(creator, cardIdentify, payload)
            if (result != null) {
                return result
            }
        }
        // This line is reached both when no creator is found and when establishing returns null,
        // so one message covers both cases.
        DebugLog.logDebugLazy("CardServiceImpl", CreatorNullMessage)
        return TimeoutScheduler.INSTANCE.debounce(5000L)
    }
}
