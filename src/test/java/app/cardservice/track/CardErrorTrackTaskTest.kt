package app.cardservice.track

import app.settings2.ChattyExecutor
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The card service's own tracing: a card_error event reaches the device statistics provider. */
@RunWith(RobolectricTestRunner::class)
class CardErrorTrackTaskTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun cardErrorIsRecordedInTheStatisticsProvider() {
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app) }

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
}
