/*
 * Builds the debug message pairing a card identity with the version being recorded for it.
 */
package app.cache

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

internal class SetCardVersionLog(
    private val cardIdentify: CardIdentify,
    private val version: Long,
) : Function0<String> {
    override fun invoke(): String = "setCardVersion() $cardIdentify:$version"
}
