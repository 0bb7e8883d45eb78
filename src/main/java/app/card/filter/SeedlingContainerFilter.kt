/*
 * Filters out the one group card provider only while the seedling container feature check reports
 * it disabled. Every other config, and every config while the check is off, passes.
 */
package app.card.filter

import app.features.AppFeatureChecks
import app.limit.Logger2
import card.config.LocalCardConfigHandler
import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class SeedlingContainerFilter() : LocalCardConfigHandler() , KoinComponent {
    override fun isActive(appLocalCardConfig: AppLocalCardConfig): Boolean {
        // The flag's value is read on every call rather than being kept.
        val result = if (AppFeatureChecks.seedlingContainerDisabled.value) {
            appLocalCardConfig.componentName == "com.oplus.assistantscreen.card.groupcard.GroupCardProvider"
        } else {
            false
        }
        Logger2.debug(
            "SeedlingContainerDisabilityChanger",
            "card Type is: " + appLocalCardConfig.type + ", shouldFilter: " + result
        )
        return result
    }

    /**
     * No state is kept here, so there is nothing to clear.
     */
    override fun clearLocalizationCache() {
    }

    override fun getKoin(): Koin = GlobalContext.get()
}
