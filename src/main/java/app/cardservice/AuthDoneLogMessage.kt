/*
 * Lazy log message: invoking it builds the card's log prefix plus a note that authCheckDoneMonitor
 * finished for establishAwaitCardObservable.
 */
package app.cardservice

import androidx.appcompat.widget.logPrefix
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

class AuthDoneLogMessage(
    val identify: CardIdentify
) : () -> Any {

    override fun invoke(): Any = "${identify.logPrefix()} establishAwaitCardObservable on authCheckDoneMonitor Done"
}
