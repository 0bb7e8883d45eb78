package app.cardservice.track

import app.settings2.ChattyExecutor
import app.settings2.ChattyTracker
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The card service's own tracing: a card_error event reaches the device statistics provider. */
@RunWith(RobolectricTestRunner::class)
class CardErrorTrackTaskTest {

    @Test
    fun cardErrorIsRecordedInTheStatisticsProvider() {
        val app = RuntimeEnvironment.getApplication()
        runBlocking { CardErrorTrackTask(5, "boom").invoke(this) }
        val done = CountDownLatch(1)
        ChattyExecutor.execute { done.countDown() }
        done.await(5, TimeUnit.SECONDS)

        val event = shadowOf(app.contentResolver).insertStatements
            .last { it.uri.toString() == "content://com.oplus.statistics.provider/track_event" }.contentValues
        assertEquals("card_error", event.getAsString("eventId"))
        assertEquals("event_tag", event.getAsString("logTag"))
        val logMap = JSONObject(event.getAsString("logMap"))
        assertEquals("5", logMap.getString("code"))
        assertEquals("boom", logMap.getString("message"))
    }

    @Test
    fun eventsOverTheLimitAreCountedAsChattyInsteadOfRecorded() {
        val app = RuntimeEnvironment.getApplication()
        repeat(120) { assertTrue(StatHelper.trackEvent(app, "chatty_probe", mapOf("n" to it))) }
        assertFalse(StatHelper.trackEvent(app, "chatty_probe", mapOf("n" to 120)))
        val done = CountDownLatch(1)
        ChattyExecutor.execute { done.countDown() }
        done.await(5, TimeUnit.SECONDS)

        val recorded = shadowOf(app.contentResolver).insertStatements.count {
            it.uri.toString().endsWith("/track_event") && it.contentValues.getAsString("eventId") == "chatty_probe"
        }
        assertEquals(120, recorded)
        assertEquals(1, ChattyTracker.InstanceHolder.INSTANCE.counters.values.single { it.eventId == "chatty_probe" }.count)
    }
}
