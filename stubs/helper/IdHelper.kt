package helper

import android.content.Context

/**
 * Stand-in for the device's standard-id service client (the system id provider, not served by any
 * registry and not present on this machine): no id can be read, so every lookup gives an empty map.
 */
class IdHelper private constructor() {

    fun getIdMap(context: Context?, names: List<String>): HashMap<String, String?> = HashMap()

    companion object {
        private val instance = IdHelper()

        @JvmStatic
        fun getInstance(): IdHelper = instance
    }
}
