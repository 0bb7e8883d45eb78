/*
 * Reads server-supplied configuration strings from a private SharedPreferences file named
 * pref_server_config, where each stored key is the config key with "config." in front. get looks
 * up one key and falls back to a default. getAllConfigs returns every prefixed entry with the
 * prefix removed. ConfigNotifyTask wraps a listener callback as a Runnable.
 */
package com.oplus.ums.card.middle.serverconfig

import android.content.Context
import android.text.TextUtils

class ServerConfig constructor(context: Context) {

    companion object {

        @Volatile
        internal var instance: ServerConfig? = null

        private const val prefix = "config."

        fun withPrefix(weatherKey: String): String {
            // withPrefix("city") gives "config.city", so the keys get reads match the ones
            // getAllConfigs filters on.
            return String.format("%s%s", prefix, weatherKey)
        }
    }

    private val prefs = context.getSharedPreferences("pref_server_config", Context.MODE_PRIVATE)
    private val cache = HashMap<String, String>()

    /**
     * Returns the value stored for [key] under the "config." prefix, or [defValue] if there is none.
     */
    operator fun get(key: String, defValue: String): String {

        // An empty key returns the default without reading preferences.
        if (TextUtils.isEmpty(key)) {
            return defValue
        }

        var result = defValue
        val value = prefs.getString(withPrefix(key), null)
        // A stored empty string counts as absent, so a saved "" gives back defValue rather than
        // "".
        if (!TextUtils.isEmpty(value)) {
            result = value!!

        }

        return result
    }

    /**
     * Returns all stored configs, keyed without the "config." prefix.
     */
    fun getAllConfigs(): Map<String, String?> {
        val configMap = HashMap<String, String?>()
        val allValue = prefs.all
        for (entry in allValue.entries) {
            if (null != entry.key) {
                val key = entry.key as String
                if (key.startsWith("config.")) {
                    // replace strips every occurrence, not just the leading one:
                    // "config.a.config.b" becomes the map key "a.b".
                    configMap[key.replace("config.", "")] = prefs.getString(key, "")
                }
            }

        }

        return configMap
    }

    interface ConfigListener {
        fun onChanged()
    }

    class ConfigNotifyTask(
        private val listener: ConfigListener,
        private val config: ServerConfig,
        val configKey: String
    ) : Runnable {

        override fun run() {
            // Any Throwable from the listener is swallowed, so whatever runs this Runnable never
            // sees a failure from the callback.
            try {
                listener.onChanged()
            } catch (ignore: Throwable) {

            }
        }
    }
}
