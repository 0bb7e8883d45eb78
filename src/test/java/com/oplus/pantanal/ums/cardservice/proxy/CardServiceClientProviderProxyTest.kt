package com.oplus.pantanal.ums.cardservice.proxy

import android.os.Bundle
import com.oplus.pantanal.ums.cardservice.domain.ChannelApps.call
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J8: a late entrance channel is registered and released through the client provider. */
@RunWith(RobolectricTestRunner::class)
class CardServiceClientProviderProxyTest {
    private val client = "com.oplus.pantanal.ums.cardservice.provider.CardServiceClientProvider"
    private val health = "com.oplus.card.server.health.provider"

    /** The health server's "pull": taken only while its client is registered. */
    private fun pull() = call(client, "pull", "seedling_client_health",
        Bundle().apply { putString("serverAuthority", health) })!!.getBoolean("consumed")

    @Test
    fun entranceChannelIsRegisteredAndReleased() {
        assertFalse(pull())
        assertTrue(call(client, "initEntranceChannel", health, null)!!.getBoolean("initEntranceChannelResult"))
        assertTrue(pull())
        assertTrue(call(client, "releaseEntranceChannel", health, null)!!.getBoolean("releaseEntranceChannelResult"))
        assertFalse(pull())
        assertFalse(call(client, "initEntranceChannel", "com.oplus.card.server.unknown.provider", null)!!
            .getBoolean("initEntranceChannelResult"))
        assertEquals(listOf(false, true), listOf(
            call(client, "initEntranceChannel", null, null)!!.getBoolean("initEntranceChannelResult"),
            call(client, "releaseEntranceChannel", null, null)!!.getBoolean("releaseEntranceChannelResult")))
    }
}
