package com.oplus.ums.card.configuration.proxy

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import example.cardhost.ShadowProviderQueryPackageManager
import example.cardhost.ShadowPrivateConstants
import com.oplus.ums.card.configuration.CardConfig
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.AUTHORITY
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.call
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.onBinderThread
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.hostCard
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.setUpDevice
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.server
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.waitFor
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.atomic.AtomicInteger

/** J11, J13-J15: the card-configuration provider, called through the host's shell as the UI hosts call it. */
// J11 first: the module's singletons live as long as the JVM, and J11 watches the first start
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPrivateConstants::class, ShadowProviderQueryPackageManager::class])
class CardConfigurationProviderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        setUpDevice(hostCard())
    }

    @Test
    fun j11_initRefreshesAndNotifiesConfigChanges() {
        val configChanges = AtomicInteger()
        context.contentResolver.registerContentObserver(
            Uri.parse("content://$AUTHORITY/card_config"), false,
            object : ContentObserver(Handler(Looper.getMainLooper())) {
                override fun onChange(selfChange: Boolean) {
                    configChanges.incrementAndGet()
                }
            })
        assertTrue(call("initConfigurationManager").getBoolean("result"))
        // the host's stand-in card, scanned and listed by the server, is published
        waitFor("card_config change") { configChanges.get() > 0 }
        waitFor("card 701 published") {
            call("getCardConfigs").getParcelableArray("data").orEmpty().any { (it as CardConfig).type == 701 }
        }
        assertTrue(call("getCardConfigExtras").containsKey("status"))
    }

    @Test
    fun j13_refreshRequestsReachTheServerAndReply() {
        for (method in listOf("requestScanCard", "clearConfigEntities", "publishCardConfigs", "requestUpdateCard")) {
            assertTrue(method, call(method).getBoolean("result"))
        }
        val before = server.requestCount
        assertTrue(call("requestCloudCard").getBoolean("result"))
        waitFor("cloud request") { server.requestCount > before }
        waitFor("hasRequestCloudUpdate") { call("hasRequestCloudUpdate").getBoolean("result") }
        waitFor("hasCloudConfigCache") { call("hasCloudConfigCache").getBoolean("result") }
        val afterCloud = server.requestCount
        assertTrue(call("getAllDataFromServer").getBoolean("result"))
        waitFor("second cloud request") { server.requestCount > afterCloud }
        assertFalse(call("noSuchMethod").getBoolean("result"))
    }

    @Test
    fun j14_missingConfigsAreQueriedAndFetched() {
        val result = call("queryMissingCardConfig", extras = Bundle().apply { putIntArray("cardTypeArray", intArrayOf(4242)) })
        val missing = JSONArray(result.getString("missingResult"))
        assertEquals(1, missing.length())
        assertEquals(4242, missing.getJSONObject(0).getInt("cardType"))
        assertEquals(13, missing.getJSONObject(0).getInt("code"))
        assertTrue(call("missingCardConfig", extras = Bundle().apply { putInt("cardType", 4242) }).getBoolean("result"))
    }

    @Test
    fun j15_previewIsGatedByTheDebugSwitch() {
        val closed = call("sendCardConfigData", """{"cardConfig":{"type":7}}""")
        assertEquals(-1, closed.getInt("code"))
        assertEquals("Debugging status is closed", closed.getString("message"))

        onBinderThread {
            context.contentResolver.call(Uri.parse("content://com.oplus.pantanal.ums.previewDebug"), "setSwitchStatus", "on", null)
        }
        assertEquals(-2, call("sendCardConfigData", "not json").getInt("code"))
        assertEquals(0, call("sendCardConfigData", """{"upkPath":"p","cardConfig":{"type":7}}""").getInt("code"))
        val cleared = call("clearDevCardConfigData")
        assertTrue(cleared.containsKey("code") && cleared.containsKey("message"))
    }

    @Test
    fun refusesBadArguments() {
        assertFalse(call("getCardConfigList", extras = Bundle()).getBoolean("result"))
        assertFalse(call("getCardConfigList", extras = Bundle().apply {
            putString("selection", "name"); putInt("argValue", 701)
        }).getBoolean("result"))
        val resolver = context.contentResolver
        assertEquals(null, resolver.query(Uri.parse("content://$AUTHORITY/queryCardConfigList/-1/10"), null, null, null, null))
        assertEquals(null, resolver.query(Uri.parse("content://$AUTHORITY/other"), null, null, null, null))
        val byService = JSONArray(
            call("queryMissingCardConfig", extras = Bundle().apply { putString("serviceId", "no.such.service") })
                .getString("missingResult")
        )
        assertEquals(13, byService.getJSONObject(0).getInt("code"))
    }

    companion object {
        /** The cloud stand-in is up before the module reads its address. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            server
        }
    }
}
