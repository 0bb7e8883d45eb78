/*
 * Builds the debug message for lifecycle notifications from the card's type and the event string.
 */
package app.action

import com.oplus.ums.card.configuration.CardConfig

internal class FreezeNotifyLambda(
    private val cardConfig: CardConfig,
    private val event: String
) : () -> String {

    override operator fun invoke(): String {
        return "notifyFreezeManager: ${cardConfig.type}, $event"
    }
}
