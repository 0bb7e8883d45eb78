package app.cardservice.channel

import androidx.appcompat.widget.logPrefix as describe
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

/**
 * requestCardCache 返回 null 时的日志 lambda。
 *
 * 输出格式：`"...requestCardCache: return cacheData null"`
 */
class NullCacheLogLambda(private val cardIdentify: CardIdentify) : () -> String {

    /**
     * Names requestCardCache rather than observeCardCache, unlike the other cache messages.
     */
    override fun invoke(): String {
        return "${cardIdentify.describe()} requestCardCache: return cacheData null"
    }
}
