/*
 * Logs each locale change signal. Only when the locale changed, cached configs exist and the
 * mapper extracts multi-language text does it ask the repository to republish card configs with
 * trigger type 5.
 */
package app.cardconfig.sync

import com.oplus.ums.card.configuration.data.convert.CardConfigMapper
import com.oplus.ums.card.configuration.repository.local.CardConfigRepository
import app.log2.CardLog

internal class LocaleChangeHandler(
    private val repository: CardConfigRepository
) : (Boolean) -> Unit {
    override fun invoke(hasChanged: Boolean) {
        CardLog.info("CardConfigRepository", "subscribeLocaleChange, changed:$hasChanged")
        if (hasChanged
            && repository.cachedConfigs.isNotEmpty()
            && CardConfigMapper.hasMultiLanguageExtraction
        ) {
            repository.publishCardConfigsChange(
                maintainUpdate = false, triggerType = 5
            )
        }
    }
}
