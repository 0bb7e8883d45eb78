/*
 * Sets up the server side of the channel. initChannel stores the unfreeze callback and registers
 * an application Context provider and the puller factory in ProviderRegistry. It then registers a
 * log-switch settings observer on a background thread. Servers are looked up by authority in
 * serverMap through getChannelRequest. Initialization holds the serverMap lock, and failures are
 * logged rather than thrown.
 */
package com.oplus.channel.server

import android.content.Context
import android.provider.Settings
import android.util.Log
import app.channel.server.LogSwitchObserver
import app.registry3.ChannelLog
import app.registry3.ProviderRegistry
import app.registry3.ThreadHub
import app.strategy.ChannelRequest
import callbacks.NamedFlagSource
import unfreeze.ClientUnfreezeCallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

internal object ServerChannel {

    /**
     * Thread-safe map from server authority to its request handler. It is also the lock that
     * initChannel holds.
     */
    val serverMap = ConcurrentHashMap<String, ChannelRequest>()
    private val initialized = AtomicBoolean(false)

    /**
     * Wakes a frozen client package before a pull; set by initChannel.
     */
    var clientBindChecker: ClientUnfreezeCallback? = null

    /**
     * Returns null for an unknown authority and logs the known keys to help trace the miss.
     */
    fun getChannelRequest(serverAuthority: String): ChannelRequest? {
        val server = serverMap[serverAuthority]
        if (server == null) {
            ChannelLog.logDebug(
                "ServerChannel",
                "getServerProviderByAuthority, server == null, serverAuthority=$serverAuthority, serverMap=${serverMap.keys()}, $serverMap"
            )
        }
        return server
    }

    fun initChannel(
        appContext: Context,
        clientBindChecker: ClientUnfreezeCallback?
    ) {
        synchronized(serverMap) {
            ChannelLog.logInfo("ServerChannel", "initChannelWithContext")

            // Any failure here, including the duplicate-injection exceptions below, is only
            // logged. A repeat call still replaces clientBindChecker before the check throws.
            runCatching {
                this.clientBindChecker = clientBindChecker

                val contextProvider: () -> Context = { appContext }
                ChannelLog.logDebug("ServerDI", "single start, provider:$contextProvider")
                val singleMap = ProviderRegistry.factories
                // The check and the insert both run under the serverMap lock, so a second call
                // throws here instead of replacing the registered Context.
                if (singleMap[Context::class] != null) {
                    throw IllegalStateException("Object of the same class type are injected")
                }
                // The Context is produced only when the lazy value is first read.
                singleMap[Context::class] = lazy { contextProvider() }

                ChannelLog.logDebug("ServerDI", "factory, provider:$PullerFactory")
                val factoryMap = ProviderRegistry.converters
                if (factoryMap[NamedFlagSource::class] != null) {
                    throw IllegalStateException("Factory of the same class type are injected")
                }
                factoryMap[NamedFlagSource::class] = PullerFactory

                // Runs off the caller's thread. Its own runCatching keeps observer failures away
                // from the outer handler.
                ThreadHub.instance.execute {
                    runCatching {
                        val logSwitchTypeUri = Settings.System.getUriFor("log_switch_type")
                        val logSwitchObserver = LogSwitchObserver(appContext)
                        val pkg = appContext.packageName
                        // Takes the package name from the first dot at or after index 6, so for
                        // com.example.app the suffix is .app. With no such dot, indexOf gives -1
                        // and substring throws, which the inner handler logs.
                        val suffix = pkg.substring(pkg.indexOf(".", 6), pkg.length)
                        ChannelLog.TAG_PREFIX = "Channel.Server[1000030]$suffix."
                        appContext.contentResolver.registerContentObserver(logSwitchTypeUri, false, logSwitchObserver)
                    }.onFailure {
                        val msg = "registerContentObserver error"
                        val exception = " exception:" + it.message
                        // Adds the current thread name only when channel logging is enabled.
                        if (ChannelLog.enabled) {
                            Log.e(
                                ChannelLog.TAG_PREFIX + "ChannelServerLogUtil",
                                "(${Thread.currentThread().name})$msg$exception"
                            )
                        } else {
                            Log.e(ChannelLog.TAG_PREFIX + "ChannelServerLogUtil", msg + exception)
                        }
                    }
                }
            }.onFailure {
                ChannelLog.logError("ServerChannel", "initChannelWithContext e:${it.message}")
            }
        }
    }


}
