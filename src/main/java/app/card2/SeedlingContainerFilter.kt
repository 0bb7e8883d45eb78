/*
 * Filters only the group-card provider's local config, and only while the
 * seedlingContainerDisabled switch is on. It logs the filtered config's type and returns true.
 * Every other config, and every config while the switch is off, gives false. There is no state to
 * clear.
 */
package app.card2

import app.log2.CardLog
import card.config.LocalCardConfigHandler
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig
import feature.FeatureSwitches

class SeedlingContainerFilter : LocalCardConfigHandler(), KoinComponent {

    override fun saveLocalConfig(appLocalCardConfig: AppLocalCardConfig): Boolean {
        // The switch is read on each call, so a change takes effect from the next save.
        val shouldFilter = if (FeatureSwitches.seedlingContainerDisabled.value) {
            appLocalCardConfig.componentName == "com.oplus.assistantscreen.card.groupcard.GroupCardProvider"
        } else {
            false
        }
        if (shouldFilter) {
            CardLog.debugChunked(
                "SeedlingContainerDisabilityChanger",
                "card Type shouldFilter: ${appLocalCardConfig.type}"
            )
        }
        return shouldFilter
    }

    override fun clearLocalConfig() {

    }

    override fun getKoin(): Koin {
        return GlobalContext.get()
    }
}
