package com.oplus.pantanal.ums.cardservice.proxy

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.IInterface
import android.os.Message
import android.os.Messenger
import android.os.Parcel
import com.android.launcher.OplusFavoritesProvider
import com.coloros.assistantscreen.card.subscription.SubscriptionProvider
import com.oplus.cardservice.repository.request.data.CardShowInfo
import com.oplus.ums.card.configuration.proxy.HostEnvProxy
import example.cardhost.Shells
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder
import serverconfig.ConfigStore
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The card-request service as another app uses it: it binds the host's service, sends a message
 * with a replyTo and reads data["code"] (0 ok, -1 not supported, -3 denied) and data["result"].
 */
@RunWith(RobolectricTestRunner::class)
class CardReqServiceProxyTest {
    private val app = RuntimeEnvironment.getApplication()
    private val replyThread = HandlerThread("reply").apply { start() }

    @Before
    fun setUp() {
        HostEnvProxy().setBootWizardFinished()
        HostEnvProxy().setAppMainSwitch(true)
        install(SYSTEM_UID, SYSTEM_APP, ApplicationInfo.FLAG_SYSTEM)
        install(OTHER_UID, OTHER_APP, 0)
        // The server's card-request config, as the statistics app hands it on: the system app may
        // ask for every card type, the other app is on no list.
        app.contentResolver.call(Uri.parse("content://com.oplus.pantanal.ums.statictis"), "setCloudConfig",
            """{"serverConfig":{},"packagesPermission":{"$SYSTEM_APP":"1"},"cardSubscriptionExtra":{"$SYSTEM_APP":["-10001"]}}""", null)
        val configStore = GlobalContext.get().get<ConfigStore>()
        val end = System.currentTimeMillis() + 5000
        while (configStore.getString("cardReqConfig", "cardSubscriptionExtra").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
    }

    @After
    fun tearDown() {
        replyThread.quitSafely()
        SubscriptionProvider.clear()
        OplusFavoritesProvider.clear()
    }

    @Test
    fun j9_subscribableAnswersFromTheCardConfigs() {
        val reply = send(0, 0, SYSTEM_UID, Bundle().apply { putInt("type", UNKNOWN_TYPE) })!!
        assertEquals(0, reply.getInt("code"))
        // No card config has this type: neither host can take it.
        assertEquals(-1, reply.getInt("result"))
    }

    @Test
    fun j10_subscribedCardsAreAskedOfAssistantAndLauncher() {
        SubscriptionProvider.subscribe(CardShowInfo(UNKNOWN_TYPE.toString(), "7", "1", 0))
        OplusFavoritesProvider.subscribe(UNKNOWN_TYPE, 8, 2)
        val reply = send(0, 1, SYSTEM_UID, Bundle().apply { putInt("type", UNKNOWN_TYPE) })!!
        assertEquals(0, reply.getInt("code"))
        val result = reply.getParcelableArrayList<CardShowInfo>("result")
        assertNotNull(result)
        // Cards whose type no card config knows any more are dropped from the answer.
        assertEquals(emptyList<CardShowInfo>(), result)
    }

    @Test
    fun checksDenyUnknownAppsRefuseUnknownArgsAndServeNothingWithTheSwitchOff() {
        val denied = send(0, 0, OTHER_UID, Bundle().apply { putInt("type", UNKNOWN_TYPE) })!!
        assertEquals(-3, denied.getInt("code"))
        assertFalse(denied.containsKey("result"))

        assertEquals(-1, send(5, 0, SYSTEM_UID, Bundle())!!.getInt("code"))
        assertEquals(-1, send(0, 7, SYSTEM_UID, Bundle().apply { putInt("type", UNKNOWN_TYPE) })!!.getInt("code"))

        HostEnvProxy().setAppMainSwitch(false)
        val off = send(0, 0, SYSTEM_UID, Bundle().apply { putInt("type", UNKNOWN_TYPE) })!!
        assertEquals(-3, off.getInt("code"))
        assertFalse(off.containsKey("result"))
    }

    private fun install(uid: Int, packageName: String, flags: Int) {
        val info = PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                this.uid = uid
                this.flags = flags
            }
        }
        shadowOf(app.packageManager).installPackage(info)
        shadowOf(app.packageManager).setPackagesForUid(uid, packageName)
    }

    /** Binds the host's service and sends as the app of [uid] would, from its own process. */
    private fun send(arg1: Int, arg2: Int, uid: Int, data: Bundle): Bundle? {
        val service = Robolectric.buildService(Shells.CardReqService::class.java).create().get()
        val replies = LinkedBlockingQueue<Message>()
        val replyTo = Messenger(Handler(replyThread.looper) { replies.add(Message.obtain(it)); true })
        val message = Message.obtain(null, 0, arg1, arg2)
        message.data = data
        message.replyTo = Messenger(OtherProcess(replyTo.binder))
        ShadowBinder.setCallingUid(uid)
        Messenger(OtherProcess(service.onBind(Intent())!!)).send(message)
        return replies.poll(10, TimeUnit.SECONDS)?.data?.apply { classLoader = CardShowInfo::class.java.classLoader }
    }

    /** A binder seen from another process: calls go through a parcel, as across processes. */
    private class OtherProcess(private val target: IBinder) : Binder() {
        override fun queryLocalInterface(descriptor: String): IInterface? = null

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean =
            target.transact(code, data, reply, flags)
    }

    private companion object {
        const val SYSTEM_APP = "com.example.widgets"
        const val SYSTEM_UID = 10101
        const val OTHER_APP = "com.example.other"
        const val OTHER_UID = 10102
        const val UNKNOWN_TYPE = 424242
    }
}
