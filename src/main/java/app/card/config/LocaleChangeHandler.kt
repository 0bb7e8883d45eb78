/*
 * Reacts to a locale-change signal. It republishes the cached card configs with false, but only
 * when the signal reports a change, the repository holds configs, and the mapper has
 * multi-language extraction.
 */
package app.card.config

import app.limit.Logger2
import com.oplus.ums.card.configuration.data.convert.CardConfigMapper
import com.oplus.ums.card.configuration.repository.local.CardConfigRepository
import kotlin.jvm.internal.Lambda

internal class LocaleChangeHandler(
    private val repository: CardConfigRepository
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(changed: Boolean) {
        Logger2.debug("CardConfigRepository", "subscribeLocaleChange, changed:$changed")
        if (changed && !repository.cardConfigPOs.isEmpty() && CardConfigMapper.hasMultiLanguageExtraction) {
            repository.publishCardConfigs(false)
        }
    }
}
