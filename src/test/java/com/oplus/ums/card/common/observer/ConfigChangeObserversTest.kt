package com.oplus.ums.card.common.observer

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import monitor.RxLocaleMonitor
import monitor.RxNetworkMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/**
 * J24 (configuration part): the system broadcasts and callbacks that make the configs rescan or refresh
 * reach the observers the scanners and card-provider proxies subscribe to: package added / removed /
 * replaced (PackageChangeObserver, the Koin CardController), locale change (RxLocaleMonitor) and network back
 * (RxNetworkMonitor).
 */
@RunWith(RobolectricTestRunner::class)
class ConfigChangeObserversTest {
    private val context = RuntimeEnvironment.getApplication()
    private var ownKoin = false

    @Before
    fun setUp() {
        if (GlobalContext.getOrNull() == null) {
            // On the host's manifest CardServiceApplication.init starts Koin with CardCommonKoinModule.
            startKoin {
                androidContext(context)
                modules(module {
                    single<CardStateResettable> { CardStateAllow() }
                    single<CardController> { PackageChangeObserver() }
                })
            }
            ownKoin = true
        }
        // The module registers its receivers with the component-safe permission that the system senders hold.
        shadowOf(context).grantPermissions("oppo.permission.OPPO_COMPONENT_SAFE")
    }

    @After
    fun tearDown() {
        if (ownKoin) stopKoin()
    }

    /** Registration runs on a coroutine: waits (bounded) until a receiver for [action] is in. */
    private fun awaitReceiver(action: String) {
        val deadline = System.currentTimeMillis() + 5_000
        while (shadowOf(context).registeredReceivers.none { it.intentFilter.hasAction(action) }) {
            check(System.currentTimeMillis() < deadline) { "no receiver for $action" }
            Thread.sleep(10)
        }
    }

    private fun sendPackage(action: String, pkg: String, replacing: Boolean = false) {
        context.sendBroadcast(Intent(action, Uri.parse("package:$pkg")).putExtra(Intent.EXTRA_REPLACING, replacing))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun packageChangesReachListenersAndStream() {
        val observer = GlobalContext.get().get<CardController>()
        val events = observer.stateFlow.test()
        val heard = mutableListOf<PackageChangeEvent>()
        val order = mutableListOf<Int>()
        fun listener(priority: Int) = object : CardStateListener {
            override fun onStateChanged(event: PackageChangeEvent) {
                order += priority
                if (priority == 0) heard += event
            }
        }
        // Registered out of order: dispatch runs from the smallest priority number up.
        observer.register(listener(5), 5)
        observer.register(listener(0), 0)
        observer.reset()
        awaitReceiver(Intent.ACTION_PACKAGE_ADDED)

        sendPackage(Intent.ACTION_PACKAGE_ADDED, "com.example.cards")
        // An update sends REMOVED + ADDED with EXTRA_REPLACING, then REPLACED: one UPDATED event.
        sendPackage(Intent.ACTION_PACKAGE_REMOVED, "com.example.cards", replacing = true)
        sendPackage(Intent.ACTION_PACKAGE_ADDED, "com.example.cards", replacing = true)
        sendPackage(Intent.ACTION_PACKAGE_REPLACED, "com.example.cards", replacing = true)
        sendPackage(Intent.ACTION_PACKAGE_REMOVED, "com.example.cards")

        val expected = listOf(
            PackageChangeEvent("com.example.cards", PackageChangeEvent.Best.ADDED),
            PackageChangeEvent("com.example.cards", PackageChangeEvent.Best.UPDATED),
            PackageChangeEvent("com.example.cards", PackageChangeEvent.Best.REMOVED),
        )
        events.assertValueSequence(expected)
        assertEquals(expected, heard)
        assertEquals(listOf(0, 5, 0, 5, 0, 5), order)
    }

    @Test
    fun localeChangeAndNetworkBackAreSignalled() {
        val locales = RxLocaleMonitor.observeLocaleChanges().test()
        awaitReceiver(Intent.ACTION_LOCALE_CHANGED)
        val before = Locale.getDefault()
        try {
            Locale.setDefault(if (before.language == "de") Locale.FRANCE else Locale.GERMANY)
            context.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
            shadowOf(Looper.getMainLooper()).idle()
            locales.awaitCount(1).assertValue(true)
        } finally {
            Locale.setDefault(before)
        }

        val network = RxNetworkMonitor.stateChanges.test()
        RxNetworkMonitor.registerCallback()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val callbacks = shadowOf(connectivity).networkCallbacks
        val active = connectivity.activeNetwork!!
        callbacks.forEach { it.onLost(active) }
        callbacks.forEach { it.onAvailable(active) }
        network.assertValues(false, true)
    }
}
