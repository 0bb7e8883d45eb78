package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.net.Uri
import android.os.Bundle
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J21: the balance store, called as the other apps call it. */
@RunWith(RobolectricTestRunner::class)
class BalanceEventProviderTest {

    @Test
    fun countsAreStoredReadAndRemoved() {
        val context = RuntimeEnvironment.getApplication()
        val uri = Uri.parse("content://${context.packageName}.Track.BalanceEventProvider")
        fun call(method: String, fill: Bundle.() -> Unit = {}) =
            context.contentResolver.call(uri, method, null, Bundle().apply { putLong("appId", 11L); fill() })
        fun count(method: String, time: Long, num: Long, type: Int) =
            call(method) { putLong("eventTime", time); putLong("num", num); putInt("uploadType", type) }
        fun rows(method: String, key: String) = call(method)!!.getStringArrayList(key)!!.map { JSONObject(it) }
        val now = System.currentTimeMillis()

        for (type in 1..3) {
            count("insertBalanceCreateCount", now, 3L * type, type)
            count("insertBalanceUploadCount", now, 2L * type, type)
        }
        count("insertBalanceCreateCount", 1000L, 5L, 2)

        val plain = rows("queryBalanceCompleteness", "queryBalanceCompletenessData").single()
        assertEquals(listOf(3L, 2L), listOf(plain.getLong("createNum"), plain.getLong("uploadNum")))
        val hash = rows("queryBalanceHashCompleteness", "queryBalanceHashCompletenessData").single()
        assertEquals(listOf(9L, 6L), listOf(hash.getLong("createNum"), hash.getLong("uploadNum")))
        val realtime = rows("queryBalanceRCompleteness", "queryBalanceRCompletenessData")
        assertEquals(setOf(now, 1000L), realtime.map { it.getLong("eventTime") }.toSet())

        call("removeBalance") { putStringArrayList("balanceList", arrayListOf(plain.toString())) }
        // With no rows left the store answers null.
        assertNull(call("queryBalanceCompleteness"))

        // Counts older than seven days are overdue.
        call("cleanOverdueBalance")
        assertEquals(listOf(now), rows("queryBalanceRCompleteness", "queryBalanceRCompletenessData").map { it.getLong("eventTime") })
    }
}
