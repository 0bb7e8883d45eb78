/*
 * Lazily logs a card with only the first value of the given pair; the second value is never
 * printed.
 */
package app.cardservice.channel

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

/**
 * update 日志 lambda。
 *
 * 输出卡片及标志对的第一个值。
 */
class UpdateLogLambda(
    private val cardIdentify: CardIdentify,
    private val versionRange: Pair<Int, Int>
) : () -> String {

    override fun invoke(): String {
        return "update() $cardIdentify ${versionRange.first}"
    }
}
