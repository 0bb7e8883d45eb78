package com.oplus.pantanal.ums.cardservice.proxy

import com.oplus.pantanal.ums.cardservice.proxy.CardReqCalls.OTHER_UID
import com.oplus.pantanal.ums.cardservice.proxy.CardReqCalls.SYSTEM_UID
import com.oplus.pantanal.ums.cardservice.proxy.CardReqCalls.send
import com.oplus.pantanal.ums.cardservice.proxy.CardReqCalls.typeData
import com.oplus.ums.card.configuration.proxy.HostEnvProxy
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The checks of the card-request service as another app meets them: reply code in data["code"]
 * (0 ok, -1 not supported, -3 denied). J9 and J10 have their own classes (CardReqSubscribableTest,
 * CardReqSubscribedCardsTest): the request helper keeps the first Koin instances of its JVM.
 */
@RunWith(RobolectricTestRunner::class)
class CardReqServiceProxyTest {
    @Test
    fun checksDenyUnknownAppsRefuseUnknownArgsAndServeNothingWithTheSwitchOff() {
        CardReqCalls.setUpDevice()
        CardReqCalls.waitFor("card-request config") { send(0, 0, SYSTEM_UID, typeData(UNKNOWN_TYPE))!!.getInt("code") == 0 }

        val denied = send(0, 0, OTHER_UID, typeData(UNKNOWN_TYPE))!!
        assertEquals(-3, denied.getInt("code"))
        assertFalse(denied.containsKey("result"))

        assertEquals(-1, send(5, 0, SYSTEM_UID, Bundle())!!.getInt("code"))
        assertEquals(-1, send(0, 7, SYSTEM_UID, typeData(UNKNOWN_TYPE))!!.getInt("code"))

        HostEnvProxy().setAppMainSwitch(false)
        val off = send(0, 0, SYSTEM_UID, typeData(UNKNOWN_TYPE))!!
        assertEquals(-3, off.getInt("code"))
        assertFalse(off.containsKey("result"))
    }

    private companion object {
        const val UNKNOWN_TYPE = 424242
    }
}
