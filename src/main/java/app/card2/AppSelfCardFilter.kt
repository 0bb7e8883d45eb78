/*
 * Decides, for each local card configuration handed to saveLocalConfig, whether to filter it out.
 * On OS versions above 22, a config is filtered when its componentName exactly matches an entry in
 * blockedProviders. Each filtered config is logged with its type, and the Boolean goes back to the
 * LocalCardConfigHandler caller. The class keeps no state of its own and takes Koin lookups from
 * the global context.
 */
package app.card2

import app.log2.CardLog
import card.config.LocalCardConfigHandler
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import com.heytap.addon.os.OplusBuild
import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig

class AppSelfCardFilter : LocalCardConfigHandler(), KoinComponent {

    override fun saveLocalConfig(appLocalCardConfig: AppLocalCardConfig): Boolean {
        // Version 22 or lower never filters: at 22 even "...note.NoteCardProvider" gives false,
        // while at 23 it gives true.
        val shouldFilter = if (OplusBuild.getOplusOSVERSION() > 22) {
            blockedProviders.contains(appLocalCardConfig.componentName)
        } else {
            false
        }
        if (shouldFilter) {
            CardLog.debugChunked(
                "AppSelfCardDisabilityChanger",
                "card Type shouldFilter: ${appLocalCardConfig.type}"
            )
        }
        return shouldFilter
    }

    /**
     * Nothing is cleared because the filter stores nothing between calls.
     */
    override fun clearLocalConfig() {

    }

    /**
     * GlobalContext.get() throws if Koin has not been started, so Koin must be running before any
     * component lookup.
     */
    override fun getKoin(): Koin {
        return GlobalContext.get()
    }

    companion object {
        // Card providers that are filtered out when the OS version is above 22
        @JvmField
        val blockedProviders = arrayListOf(
            "com.oplus.assistantscreen.card.favorite.FavoriteCardWidgetProvider",
            "com.oplus.assistantscreen.card.cupid.CupidCardWidgetProvider",
            "com.oplus.assistantscreen.card.note.NoteCardProvider",
            "com.oplus.assistantscreen.card.mydevices.MyDevicesCardProvider",
            "com.oplus.assistantscreen.card.ai_optimize.AiOptimizeWidgetProvider",
            "com.oplus.assistantscreen.card.contact.ContactCardWidgetProvider"
        )
    }
}
