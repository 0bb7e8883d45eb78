/*
 * Reads string-encoded server configuration values from SharedPreferences, where each entry is
 * stored under a key prefixed with "config.". The preferences file is chosen once, on first
 * access, according to whether local server config mode is on. The typed getters read the raw
 * string and fall back to the caller's default for an empty key, a missing or empty value, or an
 * unparsable number. getAllConfigs strips the prefix to list the stored entries, and newEditor
 * hands out an editor over the same preferences.
 */
package serverconfig

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.card.util.ColorOsConstants
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ServerConfigStore : CloudConfigStore, KoinComponent {

    /**
     * Lazy, so the context is injected and the file is picked on first use; a later change to the
     * local-config flag does not switch files.
     */
    val pref: SharedPreferences by lazy {
        val context: Context by inject()
        if (ColorOsConstants.isLocalServerConfig()) {
            context.getSharedPreferences(PREF_NAME_LOCAL_SERVER_CONFIG, Context.MODE_PRIVATE)
        } else {
            context.getSharedPreferences(PREF_NAME_SERVER_CONFIG, Context.MODE_PRIVATE)
        }
    }

    override val preferences: SharedPreferences get() = pref

    override fun getString(key: String, defValue: String): String {
        if (TextUtils.isEmpty(key)) {
            return defValue
        }
        val value = pref.getString(configKey(key), null)
        return if (TextUtils.isEmpty(value)) defValue else value ?: defValue
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        if (TextUtils.isEmpty(key)) {
            return defaultValue
        }
        val string = pref.getString(configKey(key), null)
        if (!TextUtils.isEmpty(string)) {
            try {
                // For example, "42" gives 42, while "4x" throws NumberFormatException and falls
                // through to defaultValue.
                return string?.toInt() ?: defaultValue
            } catch (ignore: NumberFormatException) {
            }
        }

        return defaultValue
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        if (TextUtils.isEmpty(key)) {
            return defaultValue
        }
        val string: String? = getString(key, "")
        return if (TextUtils.isEmpty(string)) {
            defaultValue
        } else TextUtils.equals(string, "1")
    }

    override fun getAllConfigs(): MutableMap<String, String> {
        val map = hashMapOf<String, String>()
        for (entry in pref.all) {
            entry.key ?: continue
            val key = entry.key
            if (key.startsWith(PREFIX)) {
                // replace removes every occurrence of the prefix, so "config.a.config.b" becomes
                // "a.b".
                val realKey = key.replace(PREFIX, "")
                map[realKey] = pref.getString(key, "") ?: ""
            }
        }
        return map
    }

    override fun newEditor(): ConfigEditor {
        return ConfigEditor()
    }

    companion object {
        private const val PREF_NAME_LOCAL_SERVER_CONFIG = "pref_local_server_config"
        private const val PREF_NAME_SERVER_CONFIG = "pref_assistant_screen_server_config"
        private const val PREFIX = "config."

        /**
         * Builds the stored key from a caller's key; for example, "timeout" becomes
         * "config.timeout".
         */
        internal fun configKey(key: String): String {
            return String.format("%s%s", PREFIX, key)
        }

    }

    inner class ConfigEditor : CloudConfigStore.Editor {

        override val editor: SharedPreferences.Editor

        init {
            editor = pref.edit()
        }

    }

}
