/*
 * Caches one TrackApi per Long key, creating it under a lock so concurrent first calls through
 * getOrCreate share one instance.
 */
package app.registry

import java.util.concurrent.ConcurrentHashMap
import track.TrackApi

object ObjectRegistry {
    @JvmField
    val cache = ConcurrentHashMap<Long, TrackApi>()

    fun getOrCreate(value: Long): TrackApi {
        return cache[value] ?: synchronized(this) {
            cache[value] ?: TrackApi(value).also { cache.putIfAbsent(value, it) }
        }
    }
}
