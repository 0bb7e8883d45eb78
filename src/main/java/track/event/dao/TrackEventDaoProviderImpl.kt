/*
 * Implements the same event DAO contract by calling a ContentProvider at
 * TrackEventUris.CONTENT_URI, passing as the call method the name of the DAO method being run.
 * Each call sends a Bundle with appId plus the arguments, and events cross the boundary as JSON
 * strings built by eventToJson and read back by jsonToEvent. An event class is sent as the two
 * ints from getNetType and getTimingType. Every failure is logged and turned into 0, or null for
 * queryEvent.
 */
package track.event.dao

import android.content.ContentResolver
import android.content.Context
import android.os.Bundle
import app.defaults.SharedDefaults
import app.event.EventData
import app.prinodor.holder.eventToJson
import app.prinodor.holder.getNetType
import app.prinodor.holder.getTimingType
import app.prinodor.holder.jsonToEvent
import styleable.getIntSafely
import styleable.getStringArrayListSafely
import track.provider.TrackEventUris

/**
 * 通过ContentProvider访问database
 *
 */
class TrackEventDaoProviderImpl(private val appId: Long, private val context: Context) :
    TrackEventDao {

    override fun queryEventCount(dataType: Int, clazz: Class<out EventData>): Int {
        return runCatching {
                val resolver: ContentResolver = context.contentResolver
                val callParamBundle = Bundle()
                callParamBundle.putLong("appId", appId)
                callParamBundle.putInt("dataType", dataType)
                // The class is not sent itself; the provider receives it only as eventNetType and
                // uploadType.
                callParamBundle.putInt("eventNetType", getNetType(clazz))
                callParamBundle.putInt("uploadType", getTimingType(clazz))
                val callBundle = resolver.call(
                    TrackEventUris.CONTENT_URI, "queryEventCount", null, callParamBundle
                )
                // A null reply or a missing "count" key both give 0.
                if (null != callBundle) callBundle.getIntSafely("count", 0) else 0
            }.onFailure {
                SharedDefaults.defaults.log(
                    "TrackEventDaoProviderImpl", "queryEventCount: error=" + it, null
                )
            }.getOrDefault(0)
    }

    /**
     * Unlike the direct database DAO, an empty or failed insert here returns 0 rather than -1.
     */
    override fun insertEvent(data: List<EventData>): Int {
        return runCatching {
                val eventList = ArrayList<String>()
                for (event in data) {
                    // Events travel as JSON strings because the Bundle carries them as a String
                    // ArrayList.
                    eventList.add(eventToJson(event).toString())
                }
                val resolver: ContentResolver = context.contentResolver
                val callParamBundle = Bundle()
                callParamBundle.putLong("appId", appId)
                callParamBundle.putStringArrayList("eventList", eventList)
                val callBundle = resolver.call(
                    TrackEventUris.CONTENT_URI, "insertEvent", null, callParamBundle
                )
                if (null != callBundle) callBundle.getIntSafely("count", 0) else 0
            }.onFailure {
                SharedDefaults.defaults.log(
                    "TrackEventDaoProviderImpl", "insertEvent: error=" + it, null
                )
            }.getOrDefault(0)
    }

    override fun removeEvent(data: List<EventData>): Int {
        return runCatching {
                val eventList = ArrayList<String>()
                for (event in data) {
                    // Whole events are serialised for removal, not just their _id values.
                    eventList.add(eventToJson(event).toString())
                }
                val resolver: ContentResolver = context.contentResolver
                val callParamBundle = Bundle()
                callParamBundle.putLong("appId", appId)
                callParamBundle.putStringArrayList("eventList", eventList)
                val callBundle = resolver.call(
                    TrackEventUris.CONTENT_URI, "removeEvent", null, callParamBundle
                )
                if (null != callBundle) callBundle.getIntSafely("count", 0) else 0
            }.onFailure {
                SharedDefaults.defaults.log(
                    "TrackEventDaoProviderImpl", "removeEvent: error=" + it, null
                )
            }.getOrDefault(0)
    }

    override fun queryEvent(
        startIndex: Long, limit: Int, dataType: Int, clazz: Class<out EventData>
    ): List<EventData>? {
        return runCatching {
                val resolver: ContentResolver = context.contentResolver
                val callParamBundle = Bundle()
                callParamBundle.putLong("appId", appId)
                callParamBundle.putLong("startIndex", startIndex)
                callParamBundle.putInt("limit", limit)
                callParamBundle.putInt("dataType", dataType)
                callParamBundle.putInt("eventNetType", getNetType(clazz))
                callParamBundle.putInt("uploadType", getTimingType(clazz))
                val callBundle = resolver.call(
                    TrackEventUris.CONTENT_URI, "queryEvent", null, callParamBundle
                )
                var resultList: List<EventData>? = null
                if (null != callBundle) {
                    // 当前查询的eventDataList不能为空
                    val dataList = callBundle.getStringArrayListSafely("queryData")
                    if (dataList.isNullOrEmpty()) {
                        // runCatching is inline, so this return leaves queryEvent itself with null
                        // when the reply has no queryData.
                        return resultList
                    }
                    resultList = ArrayList<EventData>()
                    for (data in dataList) {
                        // Strings that jsonToEvent turns into null are skipped, so the result can
                        // be shorter than queryData.
                        jsonToEvent(data)?.also {
                            resultList.add(it)
                        }
                    }
                }
                resultList
            }.onFailure {
                SharedDefaults.defaults.log(
                    "TrackEventDaoProviderImpl", "queryEvent: error=" + it, null
                )
            }.getOrNull()
    }
}
