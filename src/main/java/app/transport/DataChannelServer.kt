/*
 * Sets up the server side of the data channel once per process. The first call to initChannel
 * stores the provider and starts a background HandlerThread. It registers a looper handler built
 * on that thread and the Context as lazy singletons in ServerDI, and PullerFactory as the Offerer
 * factory. It then derives the log tag prefix and starts watching the log switch setting.
 */
package app.transport

import android.content.Context
import android.os.HandlerThread
import android.provider.Settings
import android.util.Log
import app.channel.server.LogSwitchObserver
import app.channel.server.Logger
import app.channel.server.LooperHandler
import app.channel.server.ServerDI
import call.pull.ChannelProvider
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object DataChannelServer {

    private const val TAG = "DataChannel.CardService.ServerChannel"

    private val instances = ConcurrentHashMap<String, ChannelServer>()
    private var autoDefaultId = AtomicInteger(1)
    private val initialized = AtomicBoolean(false)
    private var provider: ChannelProvider? = null

    @JvmStatic
    fun initChannel(context: Context, provider: ChannelProvider?) {
        Logger.logInfo(TAG, "initChannel by Context")

        // compareAndSet lets only the first caller run the setup, even when calls race, so a
        // provider passed on any later call is ignored.
        if (initialized.compareAndSet(false, true)) {
            Logger.logInfo(TAG, "initChannelWithContext")
            this@DataChannelServer.provider = provider

            val thread = HandlerThread(TAG).also {
                it.start()
            }
            // Register the singletons, each class type only once
            val singleInstanceMap = ServerDI.singleInstanceMap
            // Each registration throws IllegalStateException if ServerDI already holds that key,
            // so these types must not be registered anywhere else first.
            if (singleInstanceMap[LooperHandler::class] != null) {
                throw IllegalStateException("Object of the same class type are injected")
            }
            // Wrapped in lazy, the LooperSupplier runs on the first lookup of LooperHandler, not
            // here.
            singleInstanceMap[LooperHandler::class] = lazy(LooperSupplier(thread))
            if (singleInstanceMap[Context::class] != null) {
                throw IllegalStateException("Object of the same class type are injected")
            }
            singleInstanceMap[Context::class] = lazy { context }

            // Register the factory, each class type only once
            val factory = PullerFactory
            val factoryInstanceMap = ServerDI.factoryInstanceMap
            Logger.logInfo("ServerDI", "factory, factoryInstanceMap:$factoryInstanceMap,provider:$factory")
            if (factoryInstanceMap[Offerer::class] != null) {
                throw IllegalStateException("Factory of the same class type are injected")
            }
            factoryInstanceMap[Offerer::class] = factory

            try {
                // Set the LogSwitch status listening
                val uri = Settings.System.getUriFor("log_switch_type")
                Logger.mObserver = LogSwitchObserver(context)
                val packageName = context.packageName
                // Takes the rest of the name from the first dot at index 6 or later. For example,
                // "com.example.app" gives ".app", and the prefix becomes "Channel.Server.app.". If
                // the name has no such dot, substring throws, and the catch below handles it.
                val substring = packageName.substring(packageName.indexOf(".", 6), packageName.length)
                Logger.TAG_PREFIX = "Channel.Server$substring."
                val observer = Logger.mObserver
                if (observer != null) {
                    context.contentResolver.registerContentObserver(uri, false, observer)
                    // Refresh the first time
                    observer.onChange(false)
                }
            } catch (exception: java.lang.Exception) {
                // The error is only logged, and initialized stays true, so a later call will not
                // retry the setup.
                Log.e(Logger.TAG_PREFIX + "ChannelLogUtil",
                    "(${Thread.currentThread().name})registerContentObserver error exception:${exception.message}")
            }
        }
    }

}
