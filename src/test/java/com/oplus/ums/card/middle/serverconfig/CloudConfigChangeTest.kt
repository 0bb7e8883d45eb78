package com.oplus.ums.card.middle.serverconfig

import android.net.Uri
import app.card.util.CardPrefs
import com.oplus.ums.card.configuration.repository.adapter.SuperChannelAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.onBinderThread
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.waitFor
import serverconfig.AuthKeyListener
import serverconfig.ConfigStore
import java.util.concurrent.LinkedBlockingQueue

/**
 * J24 (cloud config): a new card cloud config announced by the statistics app reaches the module's config
 * store and its super-channel list, and the listeners that refresh on it hear only the keys that were added,
 * changed or removed.
 */
@RunWith(RobolectricTestRunner::class)
class CloudConfigChangeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val heard = LinkedBlockingQueue<List<String>>()

    /** The statistics app publishes a new config (the call comes from another app's binder thread). */
    private fun publish(serverConfig: String?, superChannels: String = """["s1"]""") = onBinderThread {
        val json = serverConfig?.let {
            """{"serverConfig":$it,"packagesPermission":{},"cardSubscriptionExtra":{},""" +
                """"superChannelServerIdList":$superChannels}"""
        }
        app.contentResolver.call(Uri.parse("content://com.oplus.pantanal.ums.statictis"), "setCloudConfig", json, null)
    }

    private fun nextKeys(): List<String> {
        waitFor("changed keys", 10_000) { heard.isNotEmpty() }
        return heard.poll()!!.sorted()
    }

    @Test
    fun changedKeysReachTheStoreAndTheListeners() {
        val store = GlobalContext.get().get<ConfigStore>()
        store.addListener(AuthKeyListener { heard.add(it) })
        // the super-channel list follows the same config, beside the store
        SuperChannelAdapter.superChannelServices

        publish("""{"common":{"a":"1","b":"2"}}""")
        assertEquals(listOf("cardReqConfig\$cardSubscriptionExtra", "cardReqConfig\$packagesPermission", "common\$a", "common\$b"),
            nextKeys())
        assertEquals(2, store.getInt("common", "b", 0))
        waitFor("super-channel list") { SuperChannelAdapter.superChannelServices.toSet() == setOf("s1") }

        // a stays, b goes, c comes: only b and c are reported, and b is gone from the store.
        publish("""{"common":{"a":"1","c":"3"}}""")
        assertEquals(listOf("common\$b", "common\$c"), nextKeys())
        assertEquals(0, store.getInt("common", "b", 0))
        assertEquals(3, store.getInt("common", "c", 0))
        assertEquals(1, store.getInt("common", "a", 0))

        // The statistics app answers no config: the stored keys stay, so the next change reports c alone.
        publish(null)
        Thread.sleep(1_000) // the module reads the provider again on its own thread
        publish("""{"common":{"a":"1","c":"4"}}""", superChannels = "[]")
        assertEquals(listOf("common\$c"), nextKeys())
        assertEquals(1, store.getInt("common", "a", 0))
        // An emptied super-channel list is saved too, so a restart does not bring s1 back.
        waitFor("saved super-channel list") { CardPrefs.getString("support_super_channel_services").isEmpty() }
    }
}
