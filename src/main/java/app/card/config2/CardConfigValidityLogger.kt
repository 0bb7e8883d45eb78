/*
 * Builds a deferred log message with a card config's type and the value that a shared boolean
 * result holds when the message is produced.
 */
package app.card.config2

import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig
import kotlin.jvm.internal.Ref

internal class CardConfigValidityLogger(private val config: AppLocalCardConfig, private val result: Ref.BooleanRef) : () -> String {
    override fun invoke(): String {
        return "checkAppLocalCardConfigValidity: type = ${config.type} result = ${result.element}"
    }
}
