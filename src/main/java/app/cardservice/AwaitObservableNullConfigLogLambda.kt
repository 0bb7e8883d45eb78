package app.cardservice

import androidx.appcompat.widget.final__2
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

/**
 * Message logged when no card config exists for this card type.
 */
class AwaitObservableNullConfigLogLambda(private val identify: CardIdentify) : Function0<String> {
    override fun invoke(): String {
        return "${final__2.if__4(identify)} establishAwaitCardObservable, cardConfig is null"
    }
}
