/*
 * Supplies, only when invoked, a log line naming the card identify being awaited.
 */
package card.api

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

class CardIdentifyMessage(private val cardIdentify:CardIdentify): Function0<String> {
    override fun invoke(): String {
        return "establishAwaitCardObservable: cardIdentify = $cardIdentify"
    }

}
