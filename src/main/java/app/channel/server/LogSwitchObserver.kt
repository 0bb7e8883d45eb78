package app.channel.server

import android.content.Context
import android.database.ContentObserver
import android.os.SystemProperties
import android.provider.Settings

/**
 * Watches the "log_switch_type" setting: debug logging of the server channel is on when the
 * setting is 1 or the "persist.sys.assert.panic" property is true.
 */
class LogSwitchObserver(private val context: Context) : ContentObserver(null) {
    override fun onChange(selfChange: Boolean) {
        Logger2.DEBUG = SystemProperties.getBoolean("persist.sys.assert.panic", false) ||
            Settings.System.getInt(context.contentResolver, "log_switch_type", 0) == 1
    }
}
