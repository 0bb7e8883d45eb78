package fallback

import android.content.Context

/**
 * Stand-in for the fallback device-id source (the open-id app or the mobile services app, neither
 * served by any registry nor present on this machine): no id can be read, so the map is empty.
 */
object FallbackIdState {

    fun loadFallbackIdMap(context: Context?, type: Int): HashMap<String, String?> = HashMap()
}
