/*
 * Static helpers for building small maps, sizing hash maps and logging a tagged warning, plus an
 * instance method that forwards progress to a listener; the Suppress annotation lets toReadOnlyMap
 * reach the internal MapBuilder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util4

import android.util.Log
import app.card.provider.ExceptionSource
import kotlin.collections.builders.MapBuilder

open class MapUtils {
    companion object {
        @JvmStatic
        fun <K, V> toSingletonMap(pair: Pair<K, V>): Map<K, V> {
            return java.util.Collections.singletonMap(pair.first, pair.second)
        }

        @JvmStatic
        fun <K, V> toReadOnlyMap(source: Map<K, V>): Map<K, V> {
            // Only a map that really is a MapBuilder, as made by buildMap, passes this cast; any
            // other Map throws ClassCastException.
            val builder = source as MapBuilder<K, V>
            // Seals the builder: later writes to it throw.
            return builder.build()
        }

        @JvmStatic
        fun logWarning(message: String, exceptionSource: ExceptionSource) {
            // The tag is built by LogTags.StringUtils.concat, and the body is
            // exceptionSource.get() cast to String, which throws if it yields anything else.
            Log.w(
                LogTags.StringUtils.concat("OplusTrack-", message),
                exceptionSource.get() as String
            )
        }

        @JvmStatic
        fun <K, V> firstEntryAsMap(map: Map<K, V>): Map<K, V> {
            // An empty map makes next() throw NoSuchElementException; otherwise only the first
            // entry in iteration order is kept.
            val entry = map.entries.iterator().next()
            return java.util.Collections.singletonMap(entry.key, entry.value)
        }

        // 按0.75负载因子计算HashMap的初始容量
        @JvmStatic
        fun expandCapacity(initialCapacity: Int): Int {
            // Example: 3 gives 3/0.75+1 = 5 and 12 gives 17; below 3 it adds 1, so 2 gives 3; from
            // 2^30 up it returns Int.MAX_VALUE, and negatives come back unchanged.
            return if (initialCapacity >= 0) {
                if (initialCapacity < 3) {
                    initialCapacity + 1
                } else {
                    if (initialCapacity < 1073741824) (initialCapacity.toFloat() / 0.75f + 1.0f).toInt() else Int.MAX_VALUE
                }
            } else initialCapacity
        }
    }

    open fun notifyProgress(current: Float, total: Float, unused: Float, callback: ProgressListener) {
        // Only current is forwarded, with 0 as the second value; total and unused are ignored.
        callback.onProgress(current, 0.0f)
    }
}
