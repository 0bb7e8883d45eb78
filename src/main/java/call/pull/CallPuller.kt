/*
 * Delivers pull requests to a named client over a content URI. When not forced, offer only signals
 * a pull, through the injected provider handle or a content-change notification. When forced, it
 * runs a task on the shared executor and blocks for it up to a time limit. The other methods fill
 * the cached ContentProviderClient: bindPullService binds the client's service on older platform
 * levels before acquiring, while reconnectIfAlive acquires only when the client package is
 * reported available, and both skip the work when a provider client is already held.
 */
package call.pull

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.appcompat.widget.i_2
import androidx.appcompat.widget.j_2
import transport.ChannelServiceClientBuilder
import app.transport.ClientConfig
import app.transport.Offerer
import app.transport.ProviderHandle
import app.channel.server.ActionTask
import utils.AsyncCallExecutor
import app.channel.server.ChannelServiceClient
import utils.Logger2
import utils.ServerDI
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Offerer that, when forced, runs IxdeLinTask on the shared executor and waits for it; otherwise
 * it may only post a pull notification.
 */
internal class CallPuller internal constructor(
    private val serverAuthority: String,
    private val clientName: String,
    private val clientConfig: ClientConfig,
) : Offerer {

    private val logTag = "DataChannel.CardService.CallPuller"

    private val contextLazy = ServerDI.injectSingle<Context>()
    val context by contextLazy
    private val connection = ServerDI.injectNullable<ProviderHandle>()

    /**
     * Null until acquireClient runs; bindPullService and reconnectIfAlive treat null as the signal
     * that a provider still has to be acquired.
     */
    private var providerClient: ContentProviderClient? = null

    private val contentUrl = "content://$serverAuthority"

    /**
     * Created on first use, and only by bindPullService, so no ChannelServiceClient exists until a
     * bind is attempted.
     */
    private val aliveClientLazy: Lazy<ChannelServiceClient> = lazy { ChannelServiceClient() }
    private val connectCount = AtomicInteger(0)

    /**
     * Returns false for every unforced call, whether or not a notification went out, and true
     * after a forced run even if the task timed out or failed, so the result tells only which
     * branch ran.
     */
    @SuppressLint("WrongConstant")
    override fun offer(shouldForceFetch: Boolean): Boolean {
        if (Logger2.debuggable) {
            val msg = "fetchClient:ALIVE_TYPE_CALL shouldForceFetch = [$shouldForceFetch] clientName = [$clientName] clientConfig = [$clientConfig]"
            if (Logger2.debuggable) {
                j_2.do__5(i_2.do__5('('), ')', msg, Logger2.tagPrefix + logTag)
            }
        }
        if (!shouldForceFetch) {
            // Unforced pulls are signalled only when the config enables autoReconnect; otherwise
            // nothing is sent.
            if (clientConfig.autoReconnect) {
                // without an injected user context, fall back to a plain change notification
                if (connection?.notifyPull() == null) {
                    context.contentResolver.notifyChange(Uri.parse("$contentUrl/pull/$clientName"), null, 32768)
                }
            }
            return false
        }
        val executor = AsyncCallExecutor.instance
        if (Logger2.debuggable) {
            val msg = "run. task handle... : $clientName"
            if (Logger2.debuggable) {
                j_2.do__5(i_2.do__5('('), ')', msg, Logger2.tagPrefix + "AsyncCallExecutor")
            }
        }
        // The task receives this puller and is wrapped in ActionTask with the client name, so it
        // runs against this instance on a pool thread while the caller waits below.
        val future: Future<*> = executor.threadPool.submit(ActionTask(clientName, IxdeLinTask(this)))
        try {
            // wait at most five seconds for the task, then give up on it
            future.get(5L, TimeUnit.SECONDS)
        } catch (e: Exception) {
            // On timeout, interruption or an exception from the task, the task is cancelled with
            // interruption and the error is only logged, never rethrown.
            future.cancel(true)
            val msg = "run. e: ${e.message}: $clientName"
            Log.e(Logger2.tagPrefix + "AsyncCallExecutor", "(${Thread.currentThread().name})$msg")
        }
        return true
    }

    /**
     * The injected handle's provider client takes precedence; only when the handle is absent or
     * returns null is an unstable client acquired for the configured authority, which can itself
     * be null and leave providerClient empty.
     */
    fun acquireClient() {
        val authority = this.clientConfig.providerAuthority
        val connection = this.connection
        providerClient = connection?.getProviderClient()
            ?: context.contentResolver.acquireUnstableContentProviderClient(authority)
    }

    fun bindPullService() {
        if (this.providerClient == null) {
            val aliveClient = aliveClientLazy.value
            val clientPackage = this.clientConfig.clientPackage
            val tag = "DataChannel.CardService.AliveClientUtil"
            Logger2.debug(tag, "bindService: $clientPackage")

            // On API 29 and above no bind is attempted and result is false, so this path never
            // acquires a provider there.
            val result =
                if (Build.VERSION.SDK_INT >= 29) {
                    Logger2.debug(tag, "bindService is not op")
                    false
                } else {
                    runCatching {
                        // A fresh latch is installed before binding so the await below waits on
                        // this attempt rather than an earlier one.
                        aliveClient.connectedLatch = CountDownLatch(1)
                        val connectIntent =
                            Intent().apply {
                                component = ComponentName(
                                    clientPackage,
                                    "com.oplus.channel.client.service.PullAliveService",
                                )
                            }
                        // bind through the context ourselves only when no user context is injected
                        if (aliveClient.userContext?.reset() == null) {
                            aliveClient.context.bindService(
                                connectIntent,
                                aliveClient.serviceConnection,
                                Context.BIND_AUTO_CREATE,
                            )
                        }
                        // await yields true only if the latch reaches zero within five seconds; an
                        // exception instead makes the result null through getOrNull.
                        aliveClient.connectedLatch?.await(5L, TimeUnit.SECONDS)
                    }
                        .onFailure {
                            if (Logger2.debuggable) {
                                val msg = "bindService() e:${it.message}"
                                if (Logger2.debuggable) {
                                    j_2.do__5(i_2.do__5('('), ')', msg, Logger2.tagPrefix + tag)
                                }
                            }
                        }
                        .getOrNull()
                }

            // Only a confirmed connection leads to acquisition; false from a timeout and null from
            // a failure both leave providerClient unset.
            if (result == true) {
                acquireClient()
            }
        }
    }

    fun reconnectIfAlive() {
        // A null provider counts as unavailable because of the == true comparison, so acquisition
        // needs both no cached client and a provider that reports the package as available.
        if (providerClient == null &&
            ChannelServiceClientBuilder.provider?.isAvailable(
                    context,
                    clientConfig.clientPackage,
                ) == true
        ) {
            acquireClient()
        }
    }
}
