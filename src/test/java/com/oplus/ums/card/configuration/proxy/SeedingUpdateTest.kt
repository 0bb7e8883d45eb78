package com.oplus.ums.card.configuration.proxy

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.oplus.app.OPlusAccessControlManager
import com.oplus.ums.card.configuration.CardConfig
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.QUICK_APP_PROVIDER
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.call
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.hostCard
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.onBinderThread
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.setUpDevice
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.waitFor
import example.cardhost.ShadowPrivateConstants
import example.cardhost.ShadowProviderQueryPackageManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * J18: the pantanal app (its statistics provider) serves seedling cards; on its change notice and the seedling
 * update broadcast the module reads them again, and the card-config list of the host follows: a card given is
 * listed beside the host's own card, left out while the device hides its app, and a card taken away drops out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPrivateConstants::class, ShadowProviderQueryPackageManager::class])
class SeedingUpdateTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun statisticsApp(method: String, serviceId: String, extras: Bundle? = null) = onBinderThread {
        context.contentResolver.call(Uri.parse("content://com.oplus.pantanal.ums.statictis"), method, serviceId, extras)
    }

    /** The listed card types, the device's quick-app cards aside. */
    private fun listedTypes() = call("getCardConfigs").getParcelableArray("data").orEmpty().map { it as CardConfig }
        .filter { it.componentName != QUICK_APP_PROVIDER }.map { it.type }

    @Test
    fun seedlingCardsFollowTheStatisticsAppAndTheBroadcast() {
        setUpDevice(hostCard())
        call("initConfigurationManager")
        waitFor("host card listed") { 701 in listedTypes() }

        statisticsApp("addSeedlingCard", "9001", Bundle().apply {
            putString("packageName", "com.oplus.pantanal.ums")
            putString("componentName", "com.oplus.pantanal.ums.WeatherSeedling")
            putInt("size", 2)
            putInt("displayArea", 0)
        })
        context.sendBroadcast(Intent("oplus.intent.action.SEEDLING_CARD_UPDATE"))
        waitFor("seedling card listed") { listedTypes().toSet() == setOf(701, 9001) }

        // J24: while the device hides the card's app its card is left out
        val accessControl = OPlusAccessControlManager.getInstance()
        accessControl.setHideEnabled(true)
        accessControl.setAppHidden("com.oplus.pantanal.ums", 0, true)
        waitFor("card of the hidden app dropped") { listedTypes() == listOf(701) }
        accessControl.setAppHidden("com.oplus.pantanal.ums", 0, false)
        waitFor("card of the unhidden app back") { listedTypes().toSet() == setOf(701, 9001) }

        statisticsApp("removeSeedlingCard", "9001")
        context.sendBroadcast(Intent("oplus.intent.action.SEEDLING_CARD_UPDATE"))
        waitFor("seedling card dropped") { listedTypes() == listOf(701) }
    }
}
