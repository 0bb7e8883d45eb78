/*
 * Builds the info message logged when a card's version is not looked up during a cache save.
 */
package app.cache

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

internal class EmptyCardPackageLog(
    private val cardIdentify: CardIdentify,
) : Function0<String> {
    override fun invoke(): String = "updateCache() $cardIdentify cardPackage is empty"
}
