package app.serverconfig

import serverconfig.AuthKeyListener

/**
 * A server config listener that takes the changed keys as a mutable list.
 */
interface ConfigChangeListener : AuthKeyListener {
    fun onConfigChanged(changedKeys: MutableList<String?>)

    override fun onKeyListChanged(keyList: List<String>) {
        onConfigChanged(keyList.toMutableList<String?>())
    }
}
