package com.oplus.ums.card.middle.serverconfig

import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import serverconfig.AuthKeyListener
import serverconfig.ConfigStore
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * J24 (cloud config): a new card cloud config announced by the statistics app reaches the module's config
 * store, and the listeners that refresh on it hear only the keys that were added, changed or removed.
 */
@RunWith(RobolectricTestRunner::class)
class CloudConfigChangeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val heard = LinkedBlockingQueue<List<String>>()

    /** The statistics app publishes a new config (the call comes from another app's binder thread). */
    private fun publish(serverConfig: String) {
        val json = """{"serverConfig":$serverConfig,"packagesPermission":{},"cardSubscriptionExtra":{}}"""
        val thread = Thread {
            app.contentResolver.call(Uri.parse("content://com.oplus.pantanal.ums.statictis"), "setCloudConfig", json, null)
        }
        thread.start()
        while (thread.isAlive) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun nextKeys(): List<String>? {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            heard.poll(10, TimeUnit.MILLISECONDS)?.let { return it.sorted() }
        }
        return null
    }

    @Test
    fun changedKeysReachTheStoreAndTheListeners() {
        val store = GlobalContext.get().get<ConfigStore>()
        store.addListener(AuthKeyListener { heard.add(it) })

        publish("""{"common":{"a":"1","b":"2"}}""")
        assertEquals(listOf("cardReqConfig\$cardSubscriptionExtra", "cardReqConfig\$packagesPermission", "common\$a", "common\$b"),
            nextKeys())
        assertEquals(2, store.getInt("common", "b", 0))

        // a stays, b goes, c comes: only b and c are reported, and b is gone from the store.
        publish("""{"common":{"a":"1","c":"3"}}""")
        assertEquals(listOf("common\$b", "common\$c"), nextKeys())
        assertEquals(0, store.getInt("common", "b", 0))
        assertEquals(3, store.getInt("common", "c", 0))
        assertEquals(1, store.getInt("common", "a", 0))
    }
}
