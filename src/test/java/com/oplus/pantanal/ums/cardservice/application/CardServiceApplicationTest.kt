package com.oplus.pantanal.ums.cardservice.application

import android.database.ContentObserver
import android.net.Uri
import com.oplus.pantanal.ums.cardservice.service.ICardServiceEntry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** J1 and J2: the host application starts the card service (example HostApplication). */
@RunWith(RobolectricTestRunner::class)
class CardServiceApplicationTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun hostStartRunsInitWhole() {
        RuntimeEnvironment.getApplication()
        ShadowLooper.idleMainLooper()
        val entry = GlobalContext.get().get<ICardServiceEntry>()
        assertEquals("AppService", entry.javaClass.simpleName)
        assertTrue(entry.isInitialed())
    }

    @Test
    fun pullChangeIsRelayedToTheAssistantAuthority() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val relayed = mutableListOf<Uri?>()
        resolver.registerContentObserver(Uri.parse("content://$ASSISTANT"), true, object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                relayed.add(uri)
            }
        })
        resolver.notifyChange(Uri.parse("content://$UMS/pull"), null)
        resolver.notifyChange(Uri.parse("content://$UMS/pull/1"), null)
        resolver.notifyChange(Uri.parse("content://$UMS/other"), null)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(Uri.parse("content://$ASSISTANT/pull")), relayed)
    }

    private companion object {
        const val UMS = "com.oplus.pantanal.ums.cardservice.provider.CardServiceServerProvider"
        const val ASSISTANT = "com.oplus.cardservice.repository.provider.CardServiceServerProvider"
    }
}
