/*
 * Carries out the same event operations by sending them to a content provider through
 * ContentResolver.call. Each call passes a method name and a Bundle that holds this appId and the
 * call's parameters. Records cross that boundary as JSON strings. An event class is sent as two
 * ints, its net type and its timing type. Each operation catches any failure, logs it and returns
 * 0, or null for queries.
 */
package app.track.event

import android.content.Context
import android.os.Bundle
import app.prinodor.holder.ConfigHolder
import app.prinodor.holder.eventToJson
import app.prinodor.holder.getNetType
import app.prinodor.holder.getTimingType
import app.prinodor.holder.jsonToEvent
import app.track.entity.EventRecord
import track.provider.TrackEventUris

internal class TrackEventProviderDao(private val appId: Long, private val context: Context) :
    TrackEventDao {

    override fun queryEventCount(
        dataType: Int,
        clazz: Class<out EventRecord>
    ): Int {
        return runCatching {
            // The provider's reply carries the number under "count"; a null reply or a missing key
            // gives 0.
            context.contentResolver.call(TrackEventUris.CONTENT_URI, "queryEventCount", null,
                Bundle().also {
                    it.putLong("appId", appId)
                    it.putInt("dataType", dataType)
                    // The provider identifies the record class only by these two values, not by
                    // the class itself.
                    it.putInt("eventNetType", clazz.getNetType())
                    it.putInt("uploadType", clazz.getTimingType())
                })?.getInt("count", 0) ?: 0
        }.getOrElse {
            ConfigHolder.defaultConfig.log(
                "TrackEventDaoProviderImpl",
                "queryEventCount: error=$it",
                null
            )
            0
        }
    }

    override fun insertEvent(data: List<EventRecord>): Int {
        return runCatching {
            val eventList = ArrayList<String>()
            // Each record is sent whole as its JSON text.
            data.forEach { eventList.add(it.eventToJson().toString()) }
            context.contentResolver.call(
                TrackEventUris.CONTENT_URI, "insertEvent", null,
                Bundle().also {
                    it.putLong("appId", appId)
                    it.putStringArrayList("eventList", eventList)
                })?.getInt("count", 0) ?: 0
        }.getOrElse {
            ConfigHolder.defaultConfig.log(
                "TrackEventDaoProviderImpl",
                "insertEvent: error=$it",
                null
            )
            0
        }
    }

    override fun removeEvent(data: List<EventRecord>): Int {
        return runCatching {
            val eventList = ArrayList<String>()
            data.forEach { eventList.add(it.eventToJson().toString()) }
            // Removal sends full serialized records rather than ids. The returned number is
            // whatever the provider puts under "count".
            context.contentResolver.call(
                TrackEventUris.CONTENT_URI, "removeEvent", null,
                Bundle().also {
                    it.putLong("appId", appId)
                    it.putStringArrayList("eventList", eventList)
                })?.getInt("count", 0) ?: 0
        }.getOrElse {
            ConfigHolder.defaultConfig.log(
                "TrackEventDaoProviderImpl",
                "removeEvent: error=$it",
                null
            )
            0
        }
    }

    override fun queryEvent(
        startIndex: Long,
        limit: Int,
        dataType: Int,
        clazz: Class<out EventRecord>
    ): List<EventRecord>? {
        return runCatching {
            val bundle = context.contentResolver.call(TrackEventUris.CONTENT_URI, "queryEvent", null,
                Bundle().also {
                    it.putLong("appId", appId)
                    it.putLong("startIndex", startIndex)
                    it.putInt("limit", limit)
                    it.putInt("dataType", dataType)
                    it.putInt("eventNetType", clazz.getNetType())
                    it.putInt("uploadType", clazz.getTimingType())
                })
            val queryData = bundle?.getStringArrayList("queryData")
            // A missing or empty result list returns null rather than an empty list, the same
            // value used for errors.
            if (queryData.isNullOrEmpty()) {
                null
            } else {
                val eventList = ArrayList<EventRecord>()
                queryData.forEach {
                    // Entries that jsonToEvent cannot turn into a record are skipped, so the list
                    // can be shorter than queryData.
                    it.jsonToEvent()?.let { eventRecord ->
                        eventList.add(eventRecord)
                    }
                }
                eventList
            }
        }.getOrElse {
            ConfigHolder.defaultConfig.log(
                "TrackEventDaoProviderImpl",
                "queryEvent: error=$it",
                null
            )
            null
        }
    }
}
