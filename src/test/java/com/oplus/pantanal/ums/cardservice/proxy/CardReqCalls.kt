package com.oplus.pantanal.ums.cardservice.proxy

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.Parcel
import com.oplus.cardservice.repository.request.data.CardShowInfo
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls.hostCard
import com.oplus.ums.card.configuration.proxy.HostEnvProxy
import example.cardhost.HostProcess
import example.cardhost.Shells
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * What another app does with the host's card-request service in the tests: it binds the service, sends a
 * message with a replyTo and reads data["code"] and data["result"]. Also the cloud stand-in server that
 * serves the card configs of the host's card-provider stand-in (one per test JVM).
 */
object CardReqCalls {
    const val SYSTEM_APP = "com.example.widgets"
    const val SYSTEM_UID = 10101
    const val OTHER_APP = "com.example.other"
    const val OTHER_UID = 10102

    private val app get() = RuntimeEnvironment.getApplication()
    private val replyThread by lazy { HandlerThread("reply").apply { start() } }

    /** Started before the host app starts (@BeforeClass): the module reads the server address once. */
    val server get() = ConfigProviderCalls.server

    /** Cards of standin.CardProviderStandIn as the server lists them; `platform` is the display area. */
    fun serveHostCards(vararg typeToPlatform: Pair<Int, Int>) =
        ConfigProviderCalls.serveCards(*typeToPlatform.map { (type, platform) -> hostCard(type).copy(platform = platform) }.toTypedArray())

    /** The device is set up, the module switched on, and the server's card-request config handed on. */
    fun setUpDevice() {
        HostEnvProxy().setBootWizardFinished()
        HostEnvProxy().setAppMainSwitch(true)
        HostProcess.install(shadowOf(app.packageManager), SYSTEM_APP, SYSTEM_UID, ApplicationInfo.FLAG_SYSTEM, null)
        HostProcess.install(shadowOf(app.packageManager), OTHER_APP, OTHER_UID, 0, null)
        // The system app may ask for every card type, the other app is on no list.
        onBinderThread {
            app.contentResolver.call(Uri.parse("content://com.oplus.pantanal.ums.statictis"), "setCloudConfig",
                """{"serverConfig":{},"packagesPermission":{"$SYSTEM_APP":"1"},"cardSubscriptionExtra":{"$SYSTEM_APP":["-10001"]}}""", null)
        }
    }

    /**
     * A UI host asks the module's card-configuration provider to start, which loads the card configs. On a device
     * the provider is created when the host's process starts; Robolectric creates a provider only at its first use.
     */
    fun startCardConfigs() = onBinderThread {
        app.contentResolver.call(Uri.parse("content://com.oplus.pantanal.ums.card.configuration.provider"), "initConfigurationManager", null, null)
    }

    /** Binds the host's service and sends as the app of [uid] would, from its own process. */
    fun send(arg1: Int, arg2: Int, uid: Int, data: Bundle): Bundle? {
        val service = Robolectric.buildService(Shells.CardReqService::class.java).create().get()
        val replies = LinkedBlockingQueue<Message>()
        val replyTo = Messenger(Handler(replyThread.looper) { replies.add(Message.obtain(it)); true })
        val message = Message.obtain(null, 0, arg1, arg2)
        message.data = data
        message.replyTo = Messenger(OtherProcess(replyTo.binder))
        ShadowBinder.setCallingUid(uid)
        Messenger(OtherProcess(service.onBind(Intent())!!)).send(message)
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            replies.poll(20, TimeUnit.MILLISECONDS)?.let {
                return it.data?.apply { classLoader = CardShowInfo::class.java.classLoader }
            }
        }
        return null
    }

    fun typeData(type: Int) = Bundle().apply { putInt("type", type) }

    fun <T> onBinderThread(block: () -> T): T = ConfigProviderCalls.onBinderThread(block)

    fun waitFor(what: String, timeoutMs: Long = 60_000, condition: () -> Boolean) = ConfigProviderCalls.waitFor(what, timeoutMs, condition)

    /** A binder seen from another process: calls go through a parcel, as across processes. */
    private class OtherProcess(private val target: IBinder) : Binder() {
        override fun queryLocalInterface(descriptor: String): IInterface? = null

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean =
            target.transact(code, data, reply, flags)
    }
}
