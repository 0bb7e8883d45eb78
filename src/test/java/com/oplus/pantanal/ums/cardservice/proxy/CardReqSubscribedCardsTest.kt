package com.oplus.pantanal.ums.cardservice.proxy

import com.android.launcher.OplusFavoritesProvider
import com.coloros.assistantscreen.card.subscription.SubscriptionProvider
import com.oplus.cardservice.repository.request.data.CardShowInfo
import example.cardhost.ShadowProviderQueryPackageManager
import com.oplus.pantanal.ums.cardservice.proxy.CardReqCalls.SYSTEM_UID
import com.oplus.pantanal.ums.cardservice.proxy.CardReqCalls.send
import com.oplus.pantanal.ums.cardservice.proxy.CardReqCalls.typeData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J10: the cards of a type that the user has subscribed to at the assistant screen and at the launcher. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [example.cardhost.ShadowPrivateConstants::class, ShadowProviderQueryPackageManager::class])
class CardReqSubscribedCardsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            CardReqCalls.server
        }
    }

    @After
    fun tearDown() {
        SubscriptionProvider.clear()
        OplusFavoritesProvider.clear()
    }

    @Test
    fun j10_subscribedCardsComeFromAssistantAndLauncher() {
        // The device's launcher answers the subscribed-cards query itself (it declares req_subscribed_cards).
        CardReqCalls.serveHostCards(701 to 0, 702 to 1)
        CardReqCalls.setUpDevice()
        CardReqCalls.startCardConfigs()
        // The user has card 701 at the assistant screen and at the launcher, card 702 at the assistant screen.
        SubscriptionProvider.subscribe(CardShowInfo("701", "7", "1", 0))
        SubscriptionProvider.subscribe(CardShowInfo("702", "9", "1", 0))
        OplusFavoritesProvider.subscribe(701, 8, 2)
        CardReqCalls.waitFor("card configs published") {
            send(0, 0, SYSTEM_UID, typeData(701))!!.let { it.getInt("code") == 0 && it.getInt("result") != -1 }
        }

        val reply = send(0, 1, SYSTEM_UID, typeData(701))!!
        assertEquals(0, reply.getInt("code"))
        assertEquals(listOf(CardShowInfo("701", "7", "1", 0), CardShowInfo("701", "8", "2", 1)),
            reply.getParcelableArrayList<CardShowInfo>("result"))
    }
}
