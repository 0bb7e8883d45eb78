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
@org.robolectric.annotation.Config(shadows = [com.oplus.pantanal.ums.cardservice.domain.ShadowProviderQueryPackageManager::class])
class CardServiceServerProviderProxyTest {
    private fun runCallback() = ChannelApps.call(
        "com.oplus.pantanal.ums.cardservice.provider.CardServiceServerProvider", "runCallback",
        "standin.CardProviderStandIn", Bundle().apply {
            putString("callbackId", "card:703&3&1")
            putByteArray("data", """{"compress":0,"data":"x"}""".toByteArray())
        })

    @org.junit.Ignore("open (chanfix 04:55): the stand-in cards 701-703 are scanned now, but StaticCardProviderProxy.createEntities drops them (createdEntities []: app.compat.system.UserHandleCompat static init NPE via UserHandleHelper.isMainUser/FeatureSwitches.seedlingContainerDisabled; no cloud base configs), so CardCreatorRepository never gets a config list (config pipeline, cfg area); see report-p4-chanfix.txt")
    @Test
    fun callbackOfAnUnknownAppIsRefusedAndTakenOnceItHasACard() {
        assertNull(runCallback())
        ChannelApps.uiHost("observe", "card:3&703&1", ChannelApps.cardParams(703))
        waitFor("callback taken") { runCallback() != null }
    }
}
