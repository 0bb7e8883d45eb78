/*
 * Lazily builds the log line for skipping cache observation of a card that lacks support. It joins
 * the card's prefix and the fixed text.
 */
package app.cardservice.channel

import androidx.appcompat.widget.logPrefix as describe
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

/**
 * observeCardCache 跳过不支持缓存卡片日志 lambda。
 *
 * 输出格式：`"...observeCardCache: return not Support"`
 */
class UnsupportedCacheLogLambda(private val cardIdentify: CardIdentify) : () -> String {

    override fun invoke(): String {
        return "${cardIdentify.describe()} observeCardCache: return not Support"
    }
}
