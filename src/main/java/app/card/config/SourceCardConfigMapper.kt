/*
 * Wraps a raw config list into a SourceCardConfig built from the provider's count. The provider
 * must be a CardSourceBase, otherwise the cast throws ClassCastException.
 */
package app.card.config

import app.card.provider.CardSourceBase
import com.oplus.ums.card.configuration.data.entity.SourceCardConfig
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import kotlin.jvm.internal.Lambda

internal class SourceCardConfigMapper(
    private val provider: Any
) : Lambda<SourceCardConfig>(1), Function1<List<RawCardConfigPO>, SourceCardConfig> {
    override fun invoke(rawConfigs: List<RawCardConfigPO>): SourceCardConfig =
        SourceCardConfig((provider as CardSourceBase<*>).count, rawConfigs)
}
