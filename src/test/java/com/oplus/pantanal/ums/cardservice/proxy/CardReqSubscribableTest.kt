package com.oplus.pantanal.ums.cardservice.proxy

import example.cardhost.ShadowProviderQueryPackageManager
import com.oplus.pantanal.ums.cardservice.proxy.CardReqCalls.SYSTEM_UID
import com.oplus.pantanal.ums.cardservice.proxy.CardReqCalls.send
import com.oplus.pantanal.ums.cardservice.proxy.CardReqCalls.typeData
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J9: which hosts may show a card type, answered from the card configs of the host's card-provider stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [example.cardhost.ShadowPrivateConstants::class, ShadowProviderQueryPackageManager::class])
class CardReqSubscribableTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            CardReqCalls.server
        }
    }

    @Test
    fun j9_subscribableAnswersFromTheCardConfigs() {
        // Display areas as the server lists them: 0 everywhere, 1 assistant, 2 launcher.
        CardReqCalls.serveHostCards(701 to 0, 702 to 1, 703 to 2)
        CardReqCalls.setUpDevice()
        CardReqCalls.startCardConfigs()
        CardReqCalls.waitFor("card configs published") {
            send(0, 0, SYSTEM_UID, typeData(703))!!.let { it.getInt("code") == 0 && it.getInt("result") != -1 }
        }

        assertEquals(0, send(0, 0, SYSTEM_UID, typeData(701))!!.getInt("result"))
        assertEquals(1, send(0, 0, SYSTEM_UID, typeData(702))!!.getInt("result"))
        val launcherOnly = send(0, 0, SYSTEM_UID, typeData(703))!!
        assertEquals(0, launcherOnly.getInt("code"))
        assertEquals(2, launcherOnly.getInt("result"))
        assertEquals(-1, send(0, 0, SYSTEM_UID, typeData(424242))!!.getInt("result"))
    }
}
