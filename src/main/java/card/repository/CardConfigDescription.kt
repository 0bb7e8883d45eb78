/*
 * Builds, only when invoked, the text "cardConfig: " followed by the config's simple string form.
 */
package card.repository

import com.oplus.ums.card.configuration.CardConfig
import text.StringBuilderFactory

class CardConfigDescription(val config: CardConfig?) : Function0<String> {
    override fun invoke(): String = StringBuilderFactory.create("cardConfig: ").append(config?.toStringSimple()).toString()
}
