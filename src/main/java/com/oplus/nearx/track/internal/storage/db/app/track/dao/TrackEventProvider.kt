/*
 * Serves tracking-event storage to callers through a ContentProvider whose table methods all
 * return 0 or null, so all real work goes through call(). A method name plus a Bundle carrying
 * "appId" selects one handler. Each handler reads its arguments from the bundle with the safe
 * getters, turns JSON strings into events or events into JSON, and passes the work to the TrackApi
 * instance for that app id. Storage calls go to its trackDataDao and flush calls go to its
 * trackUploadManager. Answers come back as Bundles under "count" or "queryData", and the
 * flush-style handlers return null.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.storage.BaseStorageProvider

import app.event.EventData as TrackEvent
import app.prinodor.holder.eventToJson
import app.prinodor.holder.getEventClass
import app.prinodor.holder.jsonToEvent
import styleable.getIntSafely
import styleable.getLongSafely
import styleable.getStringArrayListSafely
import styleable.getStringSafely
import track.TrackApi

import org.json.JSONObject

class TrackEventProvider : BaseStorageProvider() {

    /**
     * Returns null when the bundle is null, when the method name is unknown, or when a handler
     * returns null or throws. Otherwise it returns the handler's Bundle.
     */
    override fun call(
        method: String,
        arg: String?,
        bundle: Bundle?
    ): Bundle? = bundle?.let {
        val appId = it.getLongSafely("appId")
        // an app id of 0 means the caller did not pass one
        if (appId == 0L) return@let null
        // Any exception from a handler or the DAO, such as a bad cast or a database error, becomes
        // a null result instead of reaching the caller.
        kotlin.runCatching {
            when (method) {
                "flush" -> flush(appId)
                "flushCheck" -> flushCheck(appId, it)
                "insertEvent" -> insertEvent(appId, it)
                "queryEvent" -> queryEvent(appId, it)
                "removeEvent" -> removeEvent(appId, it)
                "queryEventCount" -> queryEventCount(appId, it)
                "flushWithTrackBean" -> flushWithTrackBean(appId, it)
                else -> null
            }
        }.getOrNull()
    }


    /**
     * Row-based access is not offered: delete, getType, insert, query and update report nothing
     * changed and return no data.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }


    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }


    /**
     * A missing "eventList" gives null, so callers can tell it apart from a count of 0. Strings
     * that jsonToEvent cannot turn into an event are skipped, so three strings with one bad one
     * pass two events to the DAO.
     */
    private fun insertEvent(appId: Long, bundle: Bundle): Bundle? {
        val eventList = bundle.getStringArrayListSafely("eventList") ?: return null
        val eList = mutableListOf<TrackEvent>().apply {
            eventList.forEach { eventString ->
                val trackEvent = jsonToEvent(eventString)
                trackEvent?.let { add(it) }
            }
        }
        val count = TrackApi.getInstance(appId).trackDbManager.trackDataDao
            .insertEvent(eList)
        return Bundle().apply { putInt("count", count) }
    }

    @Suppress("RemoveExplicitTypeArguments")
    private fun queryEvent(appId: Long, bundle: Bundle): Bundle? {
        val startIndex = bundle.getLongSafely("startIndex")
        val limit = bundle.getIntSafely("limit", 0)
        val eventNetType = bundle.getIntSafely("eventNetType", 0)
        val uploadType = bundle.getIntSafely("uploadType", 0)
        val dataType = bundle.getIntSafely("dataType", 0)
        // The pair (eventNetType, uploadType) picks the event class that the DAO queries by. With
        // all keys absent, the pair is (0, 0).
        val netType = getEventClass(eventNetType, uploadType) as Class<out TrackEvent>
        val queryData = TrackApi.getInstance(appId).trackDbManager.trackDataDao
            .queryEvent(startIndex, limit, dataType, netType)
        // A null from the DAO is passed through as a null Bundle. Otherwise each event is
        // serialized back to a JSON string, keeping the DAO's order.
        return if (queryData != null) {
            val eventList = mutableListOf<String>().apply {
                queryData.forEach { eventTracker ->
                    val s = eventToJson(eventTracker).toString()
                    add(s)
                }
            }
            // putStringArrayList takes an ArrayList, so the list is copied into one.
            Bundle().apply { putStringArrayList("queryData", ArrayList(eventList)) }
        } else {
            null
        }
    }

    /**
     * Starts a flush for that app's TrackApi. No data comes back, so it returns null.
     */
    private fun flush(appId: Long): Bundle? {
        TrackApi.getInstance(appId).flush()
        return null
    }


    /**
     * Picks the event class the same way as queryEvent but has no start or limit. It always
     * returns a Bundle holding the DAO's count.
     */
    @Suppress("RemoveExplicitTypeArguments")
    private fun queryEventCount(appId: Long, bundle: Bundle): Bundle {
        val eventNetType = bundle.getIntSafely("eventNetType", 0)
        val uploadType = bundle.getIntSafely("uploadType", 0)
        val dataType = bundle.getIntSafely("dataType", 0)
        val netType = getEventClass(eventNetType, uploadType) as Class<out TrackEvent>
        val count = TrackApi.getInstance(appId).trackDbManager.trackDataDao
            .queryEventCount(dataType, netType)
        return Bundle().apply { putInt("count", count) }
    }

    /**
     * Mirrors insertEvent: unparseable strings are dropped before removal, and a missing list
     * gives null.
     */
    private fun removeEvent(appId: Long, bundle: Bundle): Bundle? {
        val eventList = bundle.getStringArrayListSafely("eventList") ?: return null
        val eList = mutableListOf<TrackEvent>().apply {
            eventList.forEach { eventString ->
                val trackEvent = jsonToEvent(eventString)
                trackEvent?.let { add(it) }
            }
        }
        val count = TrackApi.getInstance(appId).trackDbManager.trackDataDao
            .removeEvent(eList)
        return Bundle().apply { putInt("count", count) }
    }

    /**
     * Rebuilds a TrackBean from JSON and hands it to the upload manager. The first seven fields
     * use keys from TrackBean.getJsonKey, while head_switch, track_type, upload_type and data_type
     * are read by their literal names. Missing keys fall back to the opt defaults: an empty
     * string, 0L or 0.
     */
    private fun flushWithTrackBean(appId: Long, bundle: Bundle): Bundle? {
        val trackBeanString = bundle.getStringSafely("trackBean")
        if (trackBeanString != null) {
            // a malformed bean (e.g. missing event_info) is dropped
            val trackBean = kotlin.runCatching {
                JSONObject(trackBeanString).run {
                    TrackBean(
                        optString(TrackBean.getJsonKey("event_group")),
                        optString(TrackBean.getJsonKey("event_id")),
                        optLong(TrackBean.getJsonKey("event_time")),
                        optJSONObject(TrackBean.getJsonKey("event_info")).toString(),
                        optInt(TrackBean.getJsonKey("event_time_type")),
                        session_id = optString(TrackBean.getJsonKey("session_id")),
                        sequence_id = optString(TrackBean.getJsonKey("sequence_id")),
                        headSwitch = optLong("head_switch"),
                        tType = optInt("track_type"),
                        uploadType = optInt("upload_type"),
                        dataType = optInt("data_type")
                    )
                }
            }.getOrNull()
            // Only a bean that was built without error is recorded. The result is null either way.
            trackBean?.let {
                TrackApi.getInstance(appId).trackUploadManager.recordTrack(it)
            }
        }
        return null
    }


    /**
     * Passes "num" as the upload count to onStateChanged. Here uploadType defaults to 1, while the
     * query handlers default it to 0.
     */
    private fun flushCheck(appId: Long, bundle: Bundle): Bundle? {
        val uploadCount = bundle.getIntSafely("num", 0)
        val uploadType = bundle.getIntSafely("uploadType", 1)
        val dataType = bundle.getIntSafely("dataType", 0)
        TrackApi.getInstance(appId).trackUploadManager
            .onStateChanged(uploadCount, uploadType, dataType)
        return null
    }


}
