package com.oplus.ums.card.configuration.proxy

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import app.card2.SeedingCardSource
import example.cardhost.Shells
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties

/**
 * J18: the seedling update broadcast reaches the host's receiver shell (SeedingBroadcastReceiverProxy), and a
 * change notified on the statistics provider's notify_card address reaches SeedingObserverProxy; past the
 * feature and agreement checks both emit their change signal.
 */
@RunWith(RobolectricTestRunner::class)
class SeedingUpdateTest {
    private val context = RuntimeEnvironment.getApplication()
    private var ownKoin = false

    @Before
    fun setUp() {
        // A ColorOS device (the seedling feature needs it); the host has the user's agreement.
        ShadowSystemProperties.override("ro.build.version.oplusrom", "V15.0")
        if (GlobalContext.getOrNull() == null) {
            // The host's CardServiceApplication.init starts Koin; on the module's own manifest the test does.
            startKoin { androidContext(context) }
            ownKoin = true
        }
        HostEnvProxy().setAppMainSwitch(true)
    }

    @After
    fun tearDown() {
        if (ownKoin) stopKoin()
    }

    @Test
    fun seedlingUpdateBroadcastEmits() {
        val updates = SeedingBroadcastReceiverProxy.broadcastObservable.test()
        val intent = Intent("oplus.intent.action.SEEDLING_CARD_UPDATE")
        if (context.packageManager.queryBroadcastReceivers(intent, 0).isEmpty()) {
            // The host's manifest declares its shell; on the module's own manifest it is registered here.
            context.registerReceiver(Shells.SeedingReceiver(), IntentFilter(intent.action), Context.RECEIVER_EXPORTED)
        }
        context.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
        updates.assertValue(true)
    }

    @Test
    fun notifyCardChangeEmits() {
        val source = GlobalContext.get().getOrNull<SeedingCardSource>() ?: SeedingObserverProxy()
        val updates = source.seedingCardObservable.test()
        context.contentResolver.notifyChange(Uri.parse("content://com.oplus.pantanal.ums.statictis/notify_card"), null)
        shadowOf(Looper.getMainLooper()).idle()
        updates.assertValue(true)
    }
}
