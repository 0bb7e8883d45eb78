/*
 * Produces a log message, built only when invoked, that gives an RPK local card config's type and
 * the shared boolean result's current value.
 */
package card.config2

import com.oplus.ums.card.configuration.data.entity.RpkLocalCardConfig
import kotlin.jvm.internal.Ref

class RpkLocalCardConfigValidityMessage(
    private val config: RpkLocalCardConfig,
    private val ref: Ref.BooleanRef
) : () -> String {

    override operator fun invoke(): String {
        return "checkRpkLocalCardConfigValidity: type = " + config.type + " result = " + ref.element
    }

}
