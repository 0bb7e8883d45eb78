package com.oplus.nearx.track.internal.storage.db.common.dao

import android.net.Uri
import android.os.Bundle
import app.database.DatabaseConfig
import app.database.DatabaseWrapper
import appstorage.AppInfoStorage
import base.BaseHolder
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J22: the track app-config store, called as the other apps call it. */
@RunWith(RobolectricTestRunner::class)
class TrackCommonProviderTest {

    @Test
    fun savedAppConfigAndAppIdsAreReadBack() {
        val context = RuntimeEnvironment.getApplication()
        val uri = Uri.parse("content://${context.packageName}.Track.TrackCommonProvider")
        val resolver = context.contentResolver
        fun call(method: String, key: String? = null, value: String? = null) =
            resolver.call(uri, method, null, Bundle().apply { putLong("appId", 7L); if (key != null) putString(key, value) })

        call("saveAppConfig", "appConfig", """{"appId":7,"customHead":"h1","channel":"c1"}""")
        call("saveCustomHead", "appConfig", """{"appId":7,"customHead":"h2"}""")
        call("saveAppIds", "appIds", """{"appId":7,"createTime":1,"updateTime":2}""")

        val appConfig = JSONObject(call("queryAppConfig")!!.getString("appConfig")!!)
        assertEquals(7L, appConfig.getLong("appId"))
        assertEquals("h2", appConfig.getString("customHead"))
        assertEquals("c1", appConfig.getString("channel"))
        assertArrayEquals(longArrayOf(7L), call("queryAppIds")!!.getLongArray("appIdsArray"))
    }

    @Test
    fun appIdsSavedByAnEarlierRunStayListed() {
        val context = RuntimeEnvironment.getApplication()
        // A new storage on the same file, as in the next run of the process.
        fun storage() = AppInfoStorage(DatabaseWrapper(context,
            DatabaseConfig("track_sqlite_common", 1, arrayOf(AppConfig::class.java, AppIds::class.java), BaseHolder())))
        storage().saveAppIds(AppIds(appId = 7L))
        val nextRun = storage()
        nextRun.saveAppIds(AppIds(appId = 8L))
        assertEquals(setOf(7L, 8L), nextRun.getAppIds()!!.toSet())
    }
}
