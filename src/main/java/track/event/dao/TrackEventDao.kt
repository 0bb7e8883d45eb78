package track.event.dao

import app.event.EventData

/**
 * Access to the stored track events of one app id. The event class picks the table (upload type
 * and network type); dataType separates business (0) from technical (1) events.
 */
interface TrackEventDao {

    fun queryEventCount(dataType: Int, clazz: Class<out EventData>): Int

    fun insertEvent(data: List<EventData>): Int

    fun removeEvent(data: List<EventData>): Int

    fun queryEvent(startIndex: Long, limit: Int, dataType: Int, clazz: Class<out EventData>): List<EventData>?
}
