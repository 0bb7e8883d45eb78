/*
 * Lazily builds the log line written when cache observation is skipped for a card without the
 * preload flag. It joins the card's prefix and the fixed text.
 */
package app.cardservice.channel

import androidx.appcompat.widget.logPrefix as describe
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

/**
 * observeCardCache 跳过非预加载卡片日志 lambda。
 *
 * 输出格式：`"...observeCardCache: return not Preload"`
 */
class PreloadSkipLogLambda(private val cardIdentify: CardIdentify) : () -> String {

    override fun invoke(): String {
        return "${cardIdentify.describe()} observeCardCache: return not Preload"
    }
}
