/*
 * Builds the lazily evaluated debug message, led by the card's log prefix, that is logged when no
 * card config is found.
 */
package app.cardservice

import androidx.appcompat.widget.logPrefix
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

class AwaitObservableNullConfigLogLambda(private val identify: CardIdentify) : Function0<String> {
    override fun invoke(): String {
        return "${identify.logPrefix()} establishAwaitCardObservable, cardConfig is null"
    }
}
