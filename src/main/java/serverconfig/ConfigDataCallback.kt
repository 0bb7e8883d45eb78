package serverconfig

/**
 * Called once when the next server config result has arrived.
 */
fun interface ConfigDataCallback {
    fun onDataReady()
}
