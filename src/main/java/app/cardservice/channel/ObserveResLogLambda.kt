/*
 * Lazily builds the log text showing which resource key a card observes. The card prefix comes
 * first, then "observeCardService,observeResStr:", then the key with no separator.
 */
package app.cardservice.channel

import androidx.appcompat.widget.logPrefix as describe
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

/**
 * observeResStr 日志 lambda。
 *
 * 输出格式：`"...observeCardService,observeResStr:$resourceKey"`
 */
class ObserveResLogLambda(
    private val cardIdentify: CardIdentify,
    private val resourceKey: String
) : () -> String {

    override fun invoke(): String {
        return "${cardIdentify.describe()} observeCardService,observeResStr:$resourceKey"
    }
}
