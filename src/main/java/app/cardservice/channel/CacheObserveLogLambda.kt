/*
 * Produces the lazy log message for observing a card cache. It joins the card's describe() prefix
 * and "observeCardCache" with a single space.
 */
package app.cardservice.channel

import androidx.appcompat.widget.logPrefix as describe
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

/**
 * observeCardCache 日志 lambda。
 *
 * 输出格式：`"...observeCardCache"`
 */
class CacheObserveLogLambda(private val cardIdentify: CardIdentify) : () -> String {

    override fun invoke(): String {
        return "${cardIdentify.describe()} observeCardCache"
    }
}
