package com.oplus.pantanal.ums.cardservice.domain

import com.oplus.pantanal.ums.cardservice.domain.ChannelApps.lifeCircle
import com.oplus.pantanal.ums.cardservice.domain.ChannelApps.providerRequests
import com.oplus.pantanal.ums.cardservice.domain.ChannelApps.received
import com.oplus.pantanal.ums.cardservice.domain.ChannelApps.uiHost
import com.oplus.pantanal.ums.cardservice.domain.ChannelApps.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J5: life-cycle requests of a UI host reach the card-provider app, as JSON when its config says so. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(shadows = [example.cardhost.ShadowProviderQueryPackageManager::class,
    example.cardhost.ShadowPrivateConstants::class])
class ClientImplRequestTest {
    @Test
    fun lifeCycleActionsAreForwardedToTheProviderAppAsJson() {
        // the launcher adds a card once it has the module's card configs (until then the module keeps one action a card)
        uiHost("observe", "card_config_change_to_launcher")
        waitFor("card configs") { received("card_config_change_to_launcher").isNotEmpty() }
        uiHost("observe", "card:2&702&1", ChannelApps.cardParams(702, protocol = 2))
        uiHost("request", "", lifeCircle(2, 702, 1, "create"))
        uiHost("request", "", lifeCircle(2, 702, 1, "resume"))
        waitFor("two forwarded actions") { providerRequests().size >= 2 }
        val actions = providerRequests().map { JSONObject(it) }
        assertEquals(listOf("create", "resume"), actions.map { it.getJSONObject("param").getString("life_circle") })
        assertEquals(listOf(702, 2, 1, 2), actions[0].let {
            listOf(it.getInt("cardType"), it.getInt("cardId"), it.getInt("hostId"), it.getInt("action"))
        })
    }
}
