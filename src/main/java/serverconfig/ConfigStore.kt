package serverconfig

/**
 * Reads the server configs of the card service, stored as "group$key" entries.
 */
interface ConfigStore {
    fun getString(groupId: String, key: String): String

    fun getInt(groupId: String, key: String, defaultValue: Int): Int

    /**
     * The card config priority policy.
     */
    fun getStringValue(): String

    /**
     * The listener hears the changed keys each time new server configs are stored.
     */
    fun addListener(listener: AuthKeyListener)

    fun removeListener(listener: AuthKeyListener)

    fun isCacheInterceptorAvailable(): Boolean
}
