/*
 * Reads settings from the manager's configStore under "group$key" strings, the form
 * ConfigsResultHandler writes, and registers change listeners. The manager is looked up once at
 * construction. Most getters go through configStore.getString, but getInt reads
 * configStore.preferences directly under a "config." prefix.
 */
package app.serverconfig

import android.text.TextUtils
import com.oplus.ums.card.middle.serverconfig.ServerConfigManager

class ServerConfigProvider: ServerConfig, ld.do__2 {
    private val manager: ServerConfigManager =
        ld.do__2.do__3.do__5().do__5.new__4.do__5(ServerConfigManager::class, null, null)

    override fun getKoin(): kd.if__2 = ld.do__2.do__3.do__5()

    override fun getStringValue(): String {
        val key = java.lang.String.format("%s\$%s", "common", "cardConfigPriorityPolicy")
        // "28:11,10" is passed as the fallback for a missing common$cardConfigPriorityPolicy
        // entry.
        return manager.configStore.getString(key, "28:11,10")
    }

    override fun isCacheInterceptorAvailable(): Boolean {
        val key: String = java.lang.String.format("%s\$%s", "common", "cacheInterceptor.available")
        return if (!TextUtils.isEmpty(key)) {
            val config = manager.configStore.getString(key, "")
            // Only a stored value of exactly "1" returns true; an empty or missing value, or text
            // such as "true", gives false.
            !TextUtils.isEmpty(config) && TextUtils.equals(config, "1")
        } else false
    }

    override fun getCardReqConfig(type: String): String {
        val configKey: String = java.lang.String.format("%s\$%s", "cardReqConfig", type)
        // Empty string is the fallback for a missing cardReqConfig$<type> entry.
        return manager.configStore.getString(configKey, "")
    }

    override fun getInt(groupId: String, key: String, defaultValue: Int): Int {
        val configKey = java.lang.String.format("%s\$%s", groupId, key)
        val configStore = manager.configStore
        if (!TextUtils.isEmpty(configKey)) {
            // Group "common" and key "x" are read from preferences as "config.common$x", with null
            // when absent.
            val config = configStore.preferences.getString(java.lang.String.format("%s%s", "config.", configKey), null)
            if (!TextUtils.isEmpty(config)) {
                try {
                    // "42" yields 42; " 42" or "4.2" throws NumberFormatException and falls
                    // through to defaultValue.
                    return config!!.toInt()
                } catch (e: NumberFormatException) {
                    // not a number: the default value is used
                }
            }
        }
        return defaultValue
    }

    override fun addListener(listener: ConfigChangeListener) {
        // Locking the list makes the contains-then-add pair atomic, so concurrent calls cannot
        // register one listener twice.
        synchronized(manager.listeners) {
            if (!manager.listeners.contains(listener)) {
                manager.listeners.add(listener)
            }
        }
    }
}
