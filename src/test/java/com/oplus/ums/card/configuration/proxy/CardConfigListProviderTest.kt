package com.oplus.ums.card.configuration.proxy

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.oplus.pantanal.ums.cardservice.R
import example.cardhost.ShadowProviderQueryPackageManager
import example.cardhost.ShadowPrivateConstants
import com.oplus.ums.card.configuration.CardConfig
import example.cardhost.cloudCard
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.AUTHORITY
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.call
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.hostCard
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.onBinderThread
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.serveCards
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.setUpDevice
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.server
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.waitFor
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPackageManager

/**
 * J12 and J24's package rescans: a card-provider app installed on the device shows up in the provider's
 * lists and drops out when it is removed. A class of its own: the module's singletons live as long as the JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPrivateConstants::class, ShadowProviderQueryPackageManager::class])
class CardConfigListProviderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        setUpDevice(hostCard())
    }

    private fun installCardProvider() {
        val provider = ProviderInfo().apply {
            packageName = PROVIDER_PACKAGE
            name = PROVIDER_CLASS
            authority = "$PROVIDER_PACKAGE.card"
            exported = true
            metaData = Bundle().apply { putInt("android.card.provider", R.xml.cfga_example_card_provider) }
        }
        val app = ApplicationInfo().apply { packageName = PROVIDER_PACKAGE; enabled = true }
        provider.applicationInfo = app
        val pm = shadowOf(context.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = PROVIDER_PACKAGE
            applicationInfo = app
            // a trusted card provider: its cards need no OCS authentication (whose stand-in refuses all)
            requestedPermissions = arrayOf("oplus.permission.OPLUS_COMPONENT_SAFE")
            requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
        })
        pm.addOrUpdateProvider(provider)
        // The stand-in app's meta-data XML is one of the module's resources.
        ShadowPackageManager.resources[PROVIDER_PACKAGE] = context.resources
        pm.addIntentFilterForProvider(ComponentName(PROVIDER_PACKAGE, PROVIDER_CLASS), IntentFilter(APPCARD_UPDATE))
        // the channel SDK's pull-alive service, which the module looks for on this OS
        pm.addServiceIfNotPresent(PULL_ALIVE)
        pm.addIntentFilterForService(PULL_ALIVE, IntentFilter("oplus.cardwidget.action.PULL_ALIVE_SERVICE"))
        // package broadcasts come from the system, which holds the permission the module's receiver asks of senders
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("oppo.permission.OPPO_COMPONENT_SAFE")
        context.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$PROVIDER_PACKAGE")))
    }

    private fun cardTypes(): List<Int> =
        call("getCardConfigs").getParcelableArray("data").orEmpty().map { (it as CardConfig).type }

    @Test
    fun j12_installedCardProviderIsListedAndDropsOutWhenRemoved() {
        assertTrue(call("initConfigurationManager").getBoolean("result"))
        serveCards(cloudCard(CARD_TYPE, PROVIDER_PACKAGE, PROVIDER_CLASS), hostCard())
        installCardProvider()
        assertTrue(call("requestUpdateCard").getBoolean("result"))
        waitFor("card $CARD_TYPE in getCardConfigs") { CARD_TYPE in cardTypes() }
        // 0 once every source has reported, 1 while some still may; never 2 with data.
        assertTrue(call("getCardConfigs").getInt("status") in 0..1)

        // the list by type is read from the database, which the program writes a second after a change
        waitFor("card $CARD_TYPE stored") {
            call("getCardConfigList", extras = Bundle().apply { putString("selection", "type"); putInt("argValue", CARD_TYPE) })
                .getParcelableArray("data").orEmpty().map { (it as CardConfig).packageName } == listOf(PROVIDER_PACKAGE)
        }

        val cursor: Cursor = onBinderThread {
            context.contentResolver.query(Uri.parse("content://$AUTHORITY/queryCardConfigList/0/10"), null, null, null, null)!!
        }
        cursor.use {
            assertTrue(it.extras.getInt("totalNumber") >= 1)
            val types = generateSequence { if (it.moveToNext()) it.getInt(it.getColumnIndex("type")) else null }.toList()
            assertTrue(CARD_TYPE in types)
        }

        // the app goes with its components (Robolectric's removePackage keeps a service's intent filter)
        shadowOf(context.packageManager).apply { removeService(PULL_ALIVE); removePackage(PROVIDER_PACKAGE) }
        context.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:$PROVIDER_PACKAGE")))
        waitFor("card $CARD_TYPE to drop out") { CARD_TYPE !in cardTypes() }
    }

    companion object {
        /** The cloud stand-in is up before the module reads its address. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            server
        }

        private const val APPCARD_UPDATE = "android.appcard.action.APPCARD_UPDATE"
        private const val PROVIDER_PACKAGE = "example.cardprovider"
        private const val PROVIDER_CLASS = "example.cardprovider.ExampleCardProvider"
        private const val CARD_TYPE = 1001
        private val PULL_ALIVE = ComponentName(PROVIDER_PACKAGE, "com.oplus.channel.client.service.PullAliveService")
    }
}
