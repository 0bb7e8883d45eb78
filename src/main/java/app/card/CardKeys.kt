package app.card

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

/**
 * The widget code of a card, "<cardType>&<cardIndex>&<hostId>": its callback id without the
 * "card:" prefix.
 */
fun CardIdentify.getWidgetCode(): String = "$cardType&$cardIndex&$hostId"

object CardKeys {
    /**
     * Key a card's own entries (version records, reports) are kept under: its widget code.
     */
    @JvmStatic
    fun key(cardIdentify: CardIdentify): String = cardIdentify.getWidgetCode()
}
