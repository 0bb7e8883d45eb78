/*
 * Wraps a one-shot ServiceConnection: once the service connects it counts down connectedLatch so a
 * waiting thread can go on, and then at once drops the binding. Construction takes the required
 * Context and the optional ConnectionHandler from ProviderRegistry.factories, so both must be
 * registered there as Lazy values beforehand. Callers assign connectedLatch before binding with
 * connection; a null latch only skips the signal.
 */
package app.registry3

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import callbacks.ConnectionHandler
import java.util.concurrent.CountDownLatch

class AliveClientConnection {
    val contextLazy: Lazy<*>
    val userContext: ConnectionHandler?
    @JvmField
    var connectedLatch // 已经连接
            : CountDownLatch? = null

    val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            ChannelLog.logDebug("AliveClientUtil", "onServiceConnected:[$name]")
            connectedLatch?.countDown()

            runCatching {
                // The elvis operator falls back to unbindService when userContext is null or its
                // release() evaluates to null; any exception is logged rather than thrown out of
                // the binder callback.
                userContext?.release() ?: (contextLazy.value as Context).unbindService(connection)
            }.onFailure { e ->
                ChannelLog.logDebug("AliveClientUtil", "unbindService() e:${e.message}")
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            ChannelLog.logDebug("AliveClientUtil", "onServiceDisconnected:[$name]")
        }
    }

    init {
        // 从ServerDI中取出已注入的Context（必需）与iUserContext（可空）
        val injectedMap = ProviderRegistry.factories
        // A missing Context entry aborts construction; an entry that is not a Lazy would fail the
        // cast below with ClassCastException.
        if (injectedMap[Context::class] == null) {
            throw IllegalStateException("the class are not injected")
        }
        contextLazy = injectedMap[Context::class] as Lazy<*>
        // The Lazy is evaluated here at once; a missing or failing ConnectionHandler is only
        // logged and leaves userContext null, which sends every connect through unbindService.
        userContext = runCatching {
            if (injectedMap[ConnectionHandler::class] == null) {
                throw IllegalStateException("the class are not injected")
            }
            (injectedMap[ConnectionHandler::class] as Lazy<*>).value
        }.onFailure { e ->
            ChannelLog.logInfo("ServerDI", "injectNullable\uff1aiUserContext exception ${e.message}")
        }.getOrNull() as ConnectionHandler?
    }
}
