package com.oplus.pantanal.ums.cardservice.domain

import com.oplus.pantanal.ums.cardservice.domain.ChannelApps.received
import com.oplus.pantanal.ums.cardservice.domain.ChannelApps.uiHost
import com.oplus.pantanal.ums.cardservice.domain.ChannelApps.waitFor
import com.oplus.pantanal.ums.cardservice.valueobject.model.CardActionProto
import com.oplus.pantanal.ums.cardservice.valueobject.model.CardConfigInfoListProto
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J6: the launcher observes its card-config key, asks again with "publish_configuration_list" and gets each change of the list once. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(shadows = [example.cardhost.ShadowProviderQueryPackageManager::class,
    example.cardhost.ShadowPrivateConstants::class])
class ClientImplConfigListTest {
    @Test
    fun launcherGetsTheCardConfigListOnObserveAndOnPublishRequest() {
        val key = "card_config_change_to_launcher"
        uiHost("observe", key)
        waitFor("published config list") { received(key).isNotEmpty() }
        CardConfigInfoListProto.parseFrom(received(key).last())
        val before = received(key).size
        uiHost("request", "", CardActionProto.newBuilder().setHostId(1).setAction(5)
            .putParam("configuration_list_key", "publish_configuration_list")
            .putParam("configuration_observer_id", key).build().toByteArray())
        waitFor("list sent again on request") { received(key).size > before }

        // Each change of the config list is published once, however many changes came before.
        repeat(2) { round ->
            Thread.sleep(2_000)
            val settled = received(key).size
            ConfigProviderCalls.serveCards(*(701..702 - round).map { ConfigProviderCalls.hostCard(it) }.toTypedArray())
            ConfigProviderCalls.call("requestCloudCard")
            waitFor("list sent on a config change") { received(key).size > settled }
            Thread.sleep(2_000)
            assertEquals(settled + 1, received(key).size)
        }
    }
}
