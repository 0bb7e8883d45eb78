/*
 * Lazily builds the debug text listing the card identifies about to be deleted.
 */
package app.cache

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

internal class CardIdentifyListLogger(
    private val cardIdentifyList: List<CardIdentify>
) : () -> String {
    override fun invoke(): String =
        "deleteCache: cardIdentifyList = ${cardIdentifyList}"
}
