package serverconfig

/**
 * Told which server config keys changed ("group$key" strings), after the cloud config is stored.
 */
fun interface AuthKeyListener {
    fun onKeyListChanged(keyList: List<String>)
}
