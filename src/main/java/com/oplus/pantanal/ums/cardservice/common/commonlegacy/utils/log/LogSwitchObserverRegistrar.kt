/*
 * Brings DebugLog in line with the current log setting, then watches the "log_switch_type" setting
 * through DebugLog.mainHandler. Any failure is logged rather than thrown.
 */
package com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log

import android.content.Context
import android.provider.Settings

internal object LogSwitchObserverRegistrar {

    fun register(context: Context) {
        try {
            DebugLog.refreshLogLevel()
            val LOG_SWITCH_URI = Settings.System.getUriFor("log_switch_type")
            context.contentResolver.registerContentObserver(LOG_SWITCH_URI,false,DebugLog.mainHandler)
        } catch (e: Exception) {
            DebugLog.logError("CardService.DebugLog","registerContentObserver error: " + e.message)
        }
    }

}
