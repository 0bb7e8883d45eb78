package com.oplus.pantanal.ums.cardservice.proxy

import android.os.Bundle
import com.oplus.pantanal.ums.cardservice.domain.ChannelApps
import com.oplus.pantanal.ums.cardservice.domain.ChannelApps.waitFor
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J7: a card-provider app's callback is refused until the module knows the app, then taken. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(shadows = [example.cardhost.ShadowProviderQueryPackageManager::class,
    example.cardhost.ShadowPrivateConstants::class])
class CardServiceServerProviderProxyTest {
    private fun runCallback() = ChannelApps.call(
        "com.oplus.pantanal.ums.cardservice.provider.CardServiceServerProvider", "runCallback",
        "standin.CardProviderStandIn", Bundle().apply {
            putString("callbackId", "card:703&3&1")
            putByteArray("data", """{"compress":0,"data":"x"}""".toByteArray())
        })

    @Test
    fun callbackOfAnUnknownAppIsRefusedAndTakenOnceItHasACard() {
        assertNull(runCallback())
        ChannelApps.uiHost("observe", "card:3&703&1", ChannelApps.cardParams(703))
        waitFor("callback taken") { runCallback() != null }
    }
}
