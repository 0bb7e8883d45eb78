package com.oplus.channel.server

import android.content.Context
import android.provider.Settings
import android.util.Log
import core.IClientPuller
import core.ServerProvider
import g9.finally__2
import provider.IServerProvider
import puller.ProviderContext
import util.ChannelLog
import util.LogSwitchObserver
import util.ServerDI
import util.TaskExecutor
import v9.final__2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

internal object ServerChannel {

    private val serverMap = ConcurrentHashMap<String, ServerProvider>()
    private val initialized = AtomicBoolean(false)

    internal lateinit var providerContext: ProviderContext

    /**
     * Returns null when no provider is registered under this authority; the debug line lists the
     * known keys.
     */
    fun getServerProviderByAuthority(serverAuthority: String): IServerProvider? {
        val server = serverMap[serverAuthority]
        if (server == null) {
            ChannelLog.debug(
                "ServerChannel",
                "getServerProviderByAuthority, server == null, serverAuthority=$serverAuthority, serverMap=${serverMap.keys()}, ${finally__2.while__2(serverMap)}"
            )
        }
        return server
    }

    internal fun initChannelWithContext(
        providerContext: ProviderContext,
        appContext: Context
    ) {
        // Locking on serverMap serializes concurrent init calls.
        synchronized(serverMap) {
            ChannelLog.info("ServerChannel", "initChannelWithContext")

            // Any failure here, including the duplicate-injection exceptions below, is only
            // logged. A repeat call still replaces providerContext before the check throws.
            runCatching {
                this.providerContext = providerContext

                val contextProvider: () -> Context = { appContext }
                ChannelLog.debug("ServerDI", "single start, provider:$contextProvider")
                val singleMap = ServerDI.singleMap
                // Context may be injected only once; a second registration throws.
                if (singleMap[Context::class] != null) {
                    throw IllegalStateException("Object of the same class type are injected")
                }
                // lazy defers calling the provider until the first lookup.
                singleMap[Context::class] = lazy { contextProvider() }

                ChannelLog.debug("ServerDI", "factory, provider:$PullerFactory")
                val factoryMap = ServerDI.factoryMap
                if (factoryMap[IClientPuller::class] != null) {
                    throw IllegalStateException("Factory of the same class type are injected")
                }
                factoryMap[IClientPuller::class] = PullerFactory

                // Observer registration runs as a task, so init returns without waiting. Its
                // failures are logged in the inner onFailure and never reach the outer one.
                TaskExecutor.instance.execute("ServerChannel") {
                    runCatching {
                        val logSwitchTypeUri = Settings.System.getUriFor("log_switch_type")
                        ChannelLog.logSwitchObserver = LogSwitchObserver(appContext)
                        val pkg = appContext.packageName
                        val suffix = pkg.substring(final__2.continue__3(pkg, ".", 6), pkg.length)
                        ChannelLog.tagPrefix = "Channel.Server[1000030]$suffix."
                        // The same observer is notified for both the log setting URI and the log
                        // switch type URI.
                        ChannelLog.logSwitchObserver?.let { observer ->
                            appContext.contentResolver.registerContentObserver(ChannelLog.logSettingUri, false, observer)
                            appContext.contentResolver.registerContentObserver(logSwitchTypeUri, false, observer)
                        }
                    }.onFailure {
                        val msg = "registerContentObserver error"
                        val exception = " exception:" + it.message
                        if (ChannelLog.withThreadName) {
                            Log.e(
                                ChannelLog.tagPrefix + "ChannelServerLogUtil",
                                "(${Thread.currentThread().name})$msg$exception"
                            )
                        } else {
                            Log.e(ChannelLog.tagPrefix + "ChannelServerLogUtil", msg + exception)
                        }
                    }
                }
            }.onFailure {
                ChannelLog.error("ServerChannel", "initChannelWithContext e:${it.message}")
            }
        }
    }


}
