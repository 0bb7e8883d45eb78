/*
 * Produces, only when invoked, the log text for a raw config abandoned by the engine-version
 * check: its type, then " of ", then its minimum UI engine version.
 */
package fenlator

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import text.StringBuilderFactory

class AbandonedEngineVersionMessage(private val rawConfig: RawCardConfigPO) : () -> String {
    override fun invoke(): String {
        return StringBuilderFactory.create("filterRawConfigs checkEngineVersion, abandon:")
            .append(rawConfig.type)
            .append(" of ")
            .append(rawConfig.minUiEngineVer).toString()
    }
}
