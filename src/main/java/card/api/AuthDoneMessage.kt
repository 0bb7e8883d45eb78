/*
 * Supplies a log line, built only when invoked, for the end of the auth check on a card.
 */
package card.api

import com.oplus.pantanal.ums.cardservice.domain.CardCreator
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

class AuthDoneMessage(private val creator:CardCreator?,private val cardIdentify:CardIdentify):Function0<String> {
    override fun invoke(): String {
        // Shows 1 if a creator is set, and the literal null otherwise.
        return "establishAwaitCardObservable on authCheckDoneMonitor Done state = [${if(creator!=null) 1 else null}]  cardIdentify = $cardIdentify"
    }

}
