package com.oplus.nearx.track.internal.storage.db.app.track.dao

import android.net.Uri
import android.os.Bundle
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J20: the track event store, called as the other apps call it. */
@RunWith(RobolectricTestRunner::class)
class TrackEventProviderTest {

    @Test
    fun eventsAreStoredReadRemovedAndKeptByFlush() {
        val context = RuntimeEnvironment.getApplication()
        val uri = Uri.parse("content://${context.packageName}.Track.TrackEventProvider")
        fun call(method: String, fill: Bundle.() -> Unit = {}) =
            context.contentResolver.call(uri, method, null, Bundle().apply { putLong("appId", 9L); fill() })
        val query: Bundle.() -> Unit = { putInt("eventNetType", 1); putInt("uploadType", 1); putInt("dataType", 0) }
        val events = arrayListOf(
            """{"data":"e1","eventTime":100,"netType":1,"uploadType":1,"dataType":0}""",
            """{"data":"e2","eventTime":200,"netType":1,"uploadType":1,"dataType":0}"""
        )

        assertEquals(2, call("insertEvent") { putStringArrayList("eventList", events) }!!.getInt("count"))
        assertEquals(2, call("queryEventCount", query)!!.getInt("count"))
        val stored = call("queryEvent") { query(); putLong("startIndex", 0L); putInt("limit", 10) }!!
            .getStringArrayList("queryData")!!
        assertEquals(listOf("e1", "e2"), stored.map { JSONObject(it).getString("data") })

        assertEquals(1, call("removeEvent") { putStringArrayList("eventList", arrayListOf(stored[0])) }!!.getInt("count"))
        assertEquals(1, call("queryEventCount", query)!!.getInt("count"))

        // No upload server can be had: flushing sends nothing and the stored event stays.
        assertNull(call("flush"))
        assertNull(call("flushCheck") { putInt("num", 1); putInt("uploadType", 1); putInt("dataType", 0) })
        assertNull(call("flushWithTrackBean") {
            putString("trackBean", """{"eventGroup":"g","eventId":"i","eventTime":1,"eventInfo":{"k":"v"},"upload_type":2}""")
        })
        assertEquals(1, call("queryEventCount", query)!!.getInt("count"))
    }
}
