package app.cardservice

import androidx.appcompat.widget.final__2
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

class AuthDoneLogMessage(
    val identify: CardIdentify
) : () -> Any {

    /**
     * Uses the same card prefix as AwaitCardLogMessage, marking the auth-check wait as done.
     */
    override fun invoke(): Any = "${final__2.if__4(identify)} establishAwaitCardObservable on authCheckDoneMonitor Done"
}
