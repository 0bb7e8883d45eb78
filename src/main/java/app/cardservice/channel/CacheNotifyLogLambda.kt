/*
 * Builds the log text for a card cache notification on demand. It puts the card's describe()
 * prefix directly before "observeCardCache: notify", with no space between them.
 */
package app.cardservice.channel

import androidx.appcompat.widget.logPrefix as describe
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

/**
 * observeCardCache 通知日志 lambda。
 *
 * 输出格式：`"...observeCardCache: notify"`
 */
class CacheNotifyLogLambda(private val cardIdentify: CardIdentify) : () -> String {

    override fun invoke(): String {
        return "${cardIdentify.describe()}observeCardCache: notify"
    }
}
