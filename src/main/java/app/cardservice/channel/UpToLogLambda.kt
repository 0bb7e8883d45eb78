/*
 * Lazily logs a card together with its CardFlags value, read at invoke time. A card with no entry
 * prints null.
 */
package app.cardservice.channel

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

/**
 * upTo 日志 lambda。
 *
 * 输出卡片及其当前的 cardFlags 值。
 */
class UpToLogLambda(private val cardIdentify: CardIdentify) : () -> String {

    override fun invoke(): String {
        return "upTo() $cardIdentify ${CardFlags.cardFlags[cardIdentify]}"
    }
}
