package serverconfig

import android.content.SharedPreferences

/**
 * Persistent store of the cloud (server) configs, keyed by "group$key".
 */
interface CloudConfigStore {
    val preferences: SharedPreferences

    fun getString(key: String, defValue: String): String

    fun getInt(key: String, defaultValue: Int): Int

    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    /**
     * Every stored config, keyed without the storage prefix.
     */
    fun getAllConfigs(): MutableMap<String, String>

    fun newEditor(): Editor

    /**
     * Batches writes to the store's preferences; nothing is written before editor.commit().
     */
    interface Editor {
        val editor: SharedPreferences.Editor
    }
}
