/*
 * Produces a log message, built only when invoked, that gives an app-local card config's type and
 * the current value of a shared boolean result.
 */
package card.config2

import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig
import kotlin.jvm.internal.Ref

class AppLocalCardConfigValidityMessage(
    private val config: AppLocalCardConfig,
    private val ref: Ref.BooleanRef
) : () -> String {

    override operator fun invoke(): String {
        return "checkAppLocalCardConfigValidity: type = " + config.type + " result = " + ref.element
    }

}
