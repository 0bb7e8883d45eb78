/*
 * Answers ConfigStore reads from the manager's cloud config store using keys shaped "group$key",
 * and stores AuthKeyListeners in the manager's shared list, locking on that list just as the
 * manager does when it dispatches changes.
 */
package com.oplus.ums.card.middle.serverconfig

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import serverconfig.AuthKeyListener
import serverconfig.ConfigStore

class ServerConfigImpl : ConfigStore, KoinComponent{

    private val manager: ServerConfigManager by inject()

    // Always reads from the "cardReqConfig" group; the groupId argument is not used.
    override fun getString(groupId: String, key: String): String =
        manager.configStore.getString("cardReqConfig$$key", "") ?: ""

    /**
     * The key is groupId, a literal $, then key: groupId "a" and key "b" read "a$b".
     */
    override fun getInt(groupId: String, key: String, defaultValue: Int): Int {
        return manager.configStore.getInt("$groupId$$key", defaultValue)
    }

    /**
     * A null stored value comes back as an empty string.
     */
    override fun getStringValue(): String =
        manager.configStore.getString("common\$cardConfigPriorityPolicy",
            "28:11,10") ?: ""

    /**
     * Duplicates are skipped, so a listener added twice is notified once per change and one remove
     * drops it.
     */
    override fun addListener(listener: AuthKeyListener) {
        synchronized(manager.listeners) {
            if (!manager.listeners.contains(listener)) {
                manager.listeners.add(listener)
            }
        }
    }

    override fun removeListener(listener: AuthKeyListener) {
        synchronized(manager.listeners) { manager.listeners.remove(listener) }
    }

    override fun isCacheInterceptorAvailable(): Boolean = manager.configStore.getBoolean("common\$cacheInterceptor.available", false)
}
