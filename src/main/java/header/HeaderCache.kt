package header

import android.text.TextUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * Header values that are measured once per process and reused by every request (the screen size
 * under "pixel", the size in dp under "density").
 */
class HeaderCache private constructor() {

    val cache: MutableMap<String, String> = ConcurrentHashMap()

    companion object {
        private val instance = HeaderCache()

        @JvmStatic
        fun getInstance(): HeaderCache = instance

        /**
         * An id is sent in the header only when it has text.
         */
        @JvmStatic
        fun isValid(value: String?): Boolean = !TextUtils.isEmpty(value)
    }
}
