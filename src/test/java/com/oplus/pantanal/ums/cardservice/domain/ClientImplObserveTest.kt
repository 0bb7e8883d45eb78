package com.oplus.pantanal.ums.cardservice.domain

import com.oplus.pantanal.ums.cardservice.domain.ChannelApps.received
import com.oplus.pantanal.ums.cardservice.domain.ChannelApps.setCardData
import com.oplus.pantanal.ums.cardservice.domain.ChannelApps.uiHost
import com.oplus.pantanal.ums.cardservice.domain.ChannelApps.waitFor
import com.oplus.pantanal.ums.cardservice.valueobject.model.UIDataClientProto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J4: a UI host observes a card; the card-provider app's data reaches it until it unobserves. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(shadows = [example.cardhost.ShadowProviderQueryPackageManager::class,
    example.cardhost.ShadowPrivateConstants::class])
class ClientImplObserveTest {
    @Test
    fun uiHostGetsTheCardDataOfTheProviderAppUntilUnObserve() {
        val key = "card:1&701&1"
        fun texts() = received(key).map { UIDataClientProto.parseFrom(it).data }
        uiHost("observe", key, ChannelApps.cardParams(701))
        uiHost("request", "", ChannelApps.lifeCircle(1, 701, 1, "resume"))
        setCardData("card:701&1&1", """{"compress":0,"data":"first"}""")
        waitFor("first data") { "first" in texts() }
        setCardData("card:701&1&1", """{"compress":0,"data":"second"}""")
        waitFor("updated data") { "second" in texts() }
        uiHost("unObserve", key)
        Thread.sleep(1500)
        setCardData("card:701&1&1", """{"compress":0,"data":"third"}""")
        Thread.sleep(1500)
        assertEquals(listOf("first", "second"), texts().distinct())
    }
}
