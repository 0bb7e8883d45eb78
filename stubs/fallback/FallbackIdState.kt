package fallback

import android.content.Context

/**
 * Stand-in for the fallback device-id source (the open-id app or the mobile services app, neither
 * served by any registry nor present on this machine): no id can be read, so the map is empty.
 * The flags are the state DeviceIdHelper.initialize records for the fallback path.
 */
object FallbackIdState {

    @JvmField
    var initialized = false

    @JvmField
    var ready = false

    @JvmField
    var enabled = false

    /** The application context when there is one, else the given context. */
    @JvmStatic
    fun resolveContext(context: Context?): Context? = context?.applicationContext ?: context

    @JvmStatic
    fun loadFallbackIdMap(context: Context?, type: Int): HashMap<String, String?> = HashMap()
}
