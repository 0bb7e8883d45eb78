/*
 * Registers DebugLog.mainHandler as a content observer on the system setting log_switch_type,
 * watching only that exact URI because descendants are excluded. Any exception from looking up the
 * URI or registering is caught and logged rather than thrown.
 */
package app.debug

import android.content.Context
import android.provider.Settings
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog

class LogSwitchObserverRegistrar(
    private val context: Context,
) : Runnable {
    override fun run() {
        try {
            val logSwitchUri = Settings.System.getUriFor("log_switch_type")
            val contentResolver = context.contentResolver
            contentResolver.registerContentObserver(logSwitchUri, false, DebugLog.mainHandler)
        } catch (e: Exception) {
            DebugLog.logError("CardService.DebugLog", "registerContentObserver error: ${e.message}")
        }
    }
}
