/*
 * When invoked, builds a log message by appending the parsed config's string form after a fixed
 * parse-success prefix.
 */
package card.config2

import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig

internal class CardConfigParseLog(private val parsedConfig: AppLocalCardConfig) : () -> String {
    override operator fun invoke() =
        StringBuilder("loadCardProviders, parse success:").run {
            append(parsedConfig)
        }.toString()
}
