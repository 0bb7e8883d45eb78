/*
 * Lazy log message: invoking it returns the card's log prefix followed by
 * establishAwaitCardObservable.
 */
package app.cardservice

import androidx.appcompat.widget.logPrefix
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

class AwaitCardLogMessage(
    val identify: CardIdentify
) : () -> Any {

    override fun invoke(): Any = "${identify.logPrefix()} establishAwaitCardObservable"
}
