package com.oplus.ums.card.common.observer

import com.oplus.app.OplusAccessControlInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * J24 (access control): the hide / unhide callbacks of the access-control service reach the module's
 * CardObserverSource, which keeps the hidden packages with one flag bit per user (current 0x1, 999 0x2) and
 * publishes the changes the card-provider proxies rescan on; while the hide function is off changes are
 * dropped, and switching it off unhides every package hidden before.
 */
@RunWith(RobolectricTestRunner::class)
class AccessControlObserverTest {
    private val installed = RuntimeEnvironment.getApplication().packageName

    private fun info(pkg: String, hide: Boolean, user: Int) = OplusAccessControlInfo().apply {
        mName = pkg; isHideIcon = hide; userId = user
    }

    @Test
    fun hideStateFollowsTheServiceCallbacks() {
        // CardServiceApplication.init starts Koin with CardCommonKoinModule, which picks the observer.
        val observer = GlobalContext.get().get<CardObserverSource>() as AccessControlObserver
        val events = observer.getPendingUpdates().test()
        val callback = observer.AccessControlCallback()

        // The device's hide function is off: a change is dropped.
        callback.onHideStateChange(info(installed, true, -2))
        assertTrue(observer.getCardIds().isEmpty())

        callback.onHideEnableChange(true)
        callback.onHideStateChange(info(installed, true, -2))
        callback.onHideStateChange(info(installed, true, 999))
        callback.onHideStateChange(info("com.example.not.installed", true, -2))
        assertEquals(mapOf(installed to 0x3), observer.getCounts())
        callback.onHideStateChange(info(installed, false, -2))
        assertEquals(mapOf(installed to 0x2), observer.getCounts())
        assertEquals(listOf(installed), observer.getCardIds())
        // A repeated hide keeps one entry.
        callback.onHideStateChange(info(installed, true, 999))
        assertEquals(listOf(installed), observer.getCardIds())

        // Switching the function off unhides what was hidden and drops the cache.
        callback.onHideEnableChange(false)
        callback.onHideEnableChange(false)
        events.assertValues(
            AccessStateChange(installed, true),
            AccessStateChange(installed, true),
            AccessStateChange(installed, false),
            AccessStateChange(installed, true),
            AccessStateChange(installed, false),
        )
        assertTrue(observer.getCounts().isEmpty())
    }
}
