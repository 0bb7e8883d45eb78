/*
 * Decides whether a local card config should be filtered out. On an OS version above 22 a config
 * matches only when its component name is one of the provider class names in the companion list.
 * On any other version nothing matches. Each decision is logged with the card type before it is
 * returned, and Koin lookups resolve through the global context.
 */
package app.card.filter

import app.compat.CardConstants
import app.limit.Logger2
import app.widget.arrayListOf
import card.config.LocalCardConfigHandler
import com.heytap.addon.os.OplusBuild
import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class AppSelfCardFilter() : LocalCardConfigHandler(), KoinComponent {
    override fun isActive(appLocalCardConfig: AppLocalCardConfig): Boolean {
        val version = CardConstants.osVersion
        // The membership test is an exact match on the full class name, so a name missing from the
        // list, or a version of 22 or below, gives false.
        val result = if (OplusBuild.getOplusOSVERSION() > 22) {
            selfCardProviders.contains(appLocalCardConfig.componentName)
        } else false
        Logger2.debug(
            "AppSelfCardDisabilityChanger",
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

    companion object {
        @JvmField
        val selfCardProviders = arrayListOf(
            "com.oplus.assistantscreen.card.favorite.FavoriteCardWidgetProvider",
            "com.oplus.assistantscreen.card.cupid.CupidCardWidgetProvider",
            "com.oplus.assistantscreen.card.note.NoteCardProvider",
            "com.oplus.assistantscreen.card.mydevices.MyDevicesCardProvider",
            "com.oplus.assistantscreen.card.ai_optimize.AiOptimizeWidgetProvider",
            "com.oplus.assistantscreen.card.contact.ContactCardWidgetProvider"
        )
    }
}
