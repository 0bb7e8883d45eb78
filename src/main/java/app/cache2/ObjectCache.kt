/*
 * Hands out one TrackApi per id; a miss builds it under a lock, so each id gets one.
 */
package app.cache2

import java.util.concurrent.ConcurrentHashMap
import track.TrackApi

object ObjectCache {
    private val cache = ConcurrentHashMap<Long, TrackApi>()
    fun getOrCreate(id: Long): TrackApi = cache[id] ?: synchronized(this) {
        cache.getOrPut(id) { TrackApi(id) }
    }
}
