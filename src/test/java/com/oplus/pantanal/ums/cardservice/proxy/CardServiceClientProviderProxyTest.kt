package com.oplus.pantanal.ums.cardservice.proxy

import android.os.Bundle
import com.oplus.pantanal.ums.cardservice.domain.ChannelApps.call
import com.oplus.pantanal.ums.cardservice.domain.ChannelApps.waitFor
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

    /** A server's "pull" (the health server's unless named): taken only while its client is registered. */
    private fun pull(name: String = "seedling_client_health", server: String = health) = call(client, "pull", name,
        Bundle().apply { putString("serverAuthority", server) })!!.getBoolean("consumed")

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

    @Test
    fun fullSearchChannelIsRegisteredWhenItsAppAsksAfterTheStart() {
        val fullSearch = "com.oplus.card.server.full.search.provider"
        // the start's late registrations have run (the headset's comes just before the full search's check);
        // the full search app is not running then, so its client is not registered
        waitFor("late registrations") { pull("seedling_client_headset", "com.oplus.card.server.headset.provider") }
        assertFalse(pull("seedling_client_full_search", fullSearch))
        assertTrue(call(client, "initEntranceChannel", fullSearch, null)!!.getBoolean("initEntranceChannelResult"))
        assertTrue(pull("seedling_client_full_search", fullSearch))
    }
}
