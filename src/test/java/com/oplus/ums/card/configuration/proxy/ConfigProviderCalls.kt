package com.oplus.ums.card.configuration.proxy

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.oplus.ums.card.configuration.cloud.CloudCardConfigServer
import com.oplus.ums.card.configuration.data.entity.NewCardGroupVO
import com.oplus.ums.card.configuration.data.entity.NewCardVO
import example.cardhost.cloudCard
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * What a UI host does with the card-configuration provider in the tests, and the cloud stand-in server
 * that the module fetches its card configs from (one per test JVM: the REST client reads its address once).
 */
object ConfigProviderCalls {
    const val AUTHORITY = "com.oplus.pantanal.ums.card.configuration.provider"
    /** The example device's quick-app card provider (cards 501-503). */
    const val QUICK_APP_PROVIDER = "com.oplus.channel.client.provider.ChannelClientProvider"

    val server = CloudCardConfigServer().apply { start() }

    private val binderThread = Executors.newSingleThreadExecutor()

    /** A card of the host's own card-provider stand-in (701-703), which stays installed. */
    fun hostCard(type: Int = 701) = cloudCard(type, RuntimeEnvironment.getApplication().packageName, "standin.CardProviderStandIn")

    /** The device is set up and the module switched on; the cloud lists [cards]. */
    fun setUpDevice(vararg cards: NewCardVO) {
        serveCards(*cards)
        HostEnvProxy().setBootWizardFinished()
        HostEnvProxy().setAppMainSwitch(true)
    }

    fun serveCards(vararg cards: NewCardVO) =
        server.setCardGroups(listOf(NewCardGroupVO(id = 1, name = "group", cards = cards.toList())))

    fun call(method: String, arg: String? = null, extras: Bundle? = null): Bundle = onBinderThread {
        RuntimeEnvironment.getApplication().contentResolver.call(Uri.parse("content://$AUTHORITY"), method, arg, extras)!!
    }

    /** Another app's call reaches the provider on a binder thread, not on the main thread. */
    fun <T> onBinderThread(block: () -> T): T {
        val future = binderThread.submit(Callable(block))
        while (!future.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return future.get()
    }

    fun waitFor(what: String, timeoutMs: Long = 60_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
    }
}
