package com.oplus.ums.card.configuration.proxy

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.oplus.pantanal.ums.cardservice.R
import com.oplus.ums.card.configuration.CardConfig
import com.oplus.ums.card.configuration.cloud.CloudCardConfigServer
import com.oplus.ums.card.configuration.data.entity.NewCardGroupVO
import com.oplus.ums.card.configuration.data.entity.NewCardVO
import org.json.JSONArray
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import com.heytap.browser.tools.PrivateConstants
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPackageManager
import java.util.concurrent.atomic.AtomicInteger

/** J11-J15: the card-configuration provider, called through the host's shell as the UI hosts call it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CardConfigurationProviderTest.ShadowPrivateConstants::class])
class CardConfigurationProviderTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val uri = Uri.parse("content://$AUTHORITY")

    @Before
    fun setUp() {
        server.setCardGroups(
            listOf(
                NewCardGroupVO(
                    id = 1, name = "group", cards = listOf(
                        NewCardVO(
                            type = CARD_TYPE, name = "Example card", packageName = PROVIDER_PACKAGE,
                            componentName = PROVIDER_CLASS, category = 2, instantCard = null, cardMaintain = null
                        )
                    )
                )
            )
        )
        HostEnvProxy().setBootWizardFinished()
        HostEnvProxy().setAppMainSwitch(true)
    }

    private fun call(method: String, arg: String? = null, extras: Bundle? = null): Bundle =
        context.contentResolver.call(uri, method, arg, extras)!!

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

        Robolectric.setupContentProvider(PreviewDebugStandIn::class.java, "com.oplus.pantanal.ums.previewDebug")
        assertEquals(-2, call("sendCardConfigData", "not json").getInt("code"))
        assertEquals(0, call("sendCardConfigData", """{"upkPath":"p","cardConfig":{"type":7}}""").getInt("code"))
        val cleared = call("clearDevCardConfigData")
        assertTrue(cleared.containsKey("code") && cleared.containsKey("message"))
    }

    @Test
    fun badArgumentsAreRefused() {
        assertFalse(call("getCardConfigList", extras = Bundle()).getBoolean("result"))
        assertFalse(call("getCardConfigList", extras = Bundle().apply {
            putString("selection", "name"); putInt("argValue", CARD_TYPE)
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

    /** Stand-in of the preview-debug app: its switch is on. */
    class PreviewDebugStandIn : ContentProvider() {
        override fun onCreate() = true
        override fun call(method: String, arg: String?, extras: Bundle?) = Bundle().apply { putString("message", "on") }
        override fun query(u: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(u: Uri): String? = null
        override fun insert(u: Uri, v: ContentValues?): Uri? = null
        override fun delete(u: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /** The device's native key library is not on this machine: this device has no request key for the app. */
    @Implements(PrivateConstants::class)
    class ShadowPrivateConstants {
        companion object {
            @JvmStatic
            @Implementation
            fun __staticInitializer__() {
            }

            @JvmStatic
            @Implementation
            fun getV3KeyForKKUA(packageName: String?): android.util.Pair<Int, String>? = null
        }
    }

    companion object {
        /** One stand-in server for the class: the REST client reads its address once per process. */
        private val server = CloudCardConfigServer()

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.close()

        private const val AUTHORITY = "com.oplus.pantanal.ums.card.configuration.provider"
        private const val APPCARD_UPDATE = "android.appcard.action.APPCARD_UPDATE"
        private const val PROVIDER_PACKAGE = "example.cardprovider"
        private const val PROVIDER_CLASS = "example.cardprovider.ExampleCardProvider"
        private const val CARD_TYPE = 1001
    }
}
