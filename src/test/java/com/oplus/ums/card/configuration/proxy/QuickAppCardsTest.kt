package com.oplus.ums.card.configuration.proxy

import app.cardconfig.sync.RpkLocalCardMerger
import com.oplus.ums.card.configuration.CardConfig
import com.oplus.ums.card.configuration.data.entity.RpkLocalCardConfig
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.QUICK_APP_PROVIDER
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.call
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.hostCard
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.serveCards
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.setUpDevice
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.waitFor
import example.cardhost.ShadowPrivateConstants
import example.cardhost.ShadowProviderQueryPackageManager
import example.cardhost.cloudCard
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * J12's quick-app (instant) source on the example's device: a scan lists the quick-app card provider's cards that
 * the instant platform's engine (1100) can run (501, 502; 503 asks 1200), each with its path as instantCardUrl;
 * a cloud quick-app card of type 501 replaces the local one and takes its query (none when the local path has none).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPrivateConstants::class, ShadowProviderQueryPackageManager::class])
class QuickAppCardsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun listed() = call("getCardConfigs").getParcelableArray("data").orEmpty().map { it as CardConfig }

    private fun quickAppCards() = listed().filter { it.category == 1 }.associate { it.type to it.instantCardUrl }

    @Test
    fun quickAppCardsFollowTheEngineVersionAndTheCloud() {
        setUpDevice(hostCard())
        call("initConfigurationManager")
        waitFor("host card listed") { 701 in listed().map { it.type } }

        call("requestScanCard")
        waitFor("quick-app cards 501 and 502 listed") {
            quickAppCards() == mapOf(501 to "/weather?city=shanghai", 502 to "/steps?goal=8000")
        }

        serveCards(hostCard(), cloudCard(501, context.packageName, QUICK_APP_PROVIDER, 1, 0, "/weather/today"))
        call("requestCloudCard")
        waitFor("cloud card 501 with the local card's query, 502 beside it") {
            quickAppCards() == mapOf(501 to "/weather/today?city=shanghai", 502 to "/steps?goal=8000")
        }

        // A local card whose path has no query leaves the cloud card's URL as it is.
        val merged = GlobalContext.get().get<RpkLocalCardMerger>().mergeRpkLocalCards(
            listOf(RpkLocalCardConfig(type = 504, path = "/clock")),
            listOf(RawCardConfigPO(type = 504, instantCardUrl = "/clock/today")),
        )
        assertEquals(listOf("/clock/today"), merged.map { it.instantCardUrl })
    }
}
