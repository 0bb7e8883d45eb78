/*
 * Pulls queued command data from a client app through that app's content provider, keyed by client
 * name. toggle either nudges the client or, when forced, queues ixdeLin on AsyncCallExecutor.
 * ixdeLin holds this object's lock while it obtains providerClient through changeProviderClient,
 * then tryAttachProvider, then bindAliveService, and sends a "pull" call with the encoded commands
 * before closing the client. The outcome then either schedules a delayed ActionRunnable for the
 * matching PullDataManager request or drops that request and reports an error. Context and
 * ConnectionHandler come from ProviderRegistry.factories: the Context is required and the handler
 * is optional.
 */
package app.ixdelin

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import callbacks.ClientConfig
import callbacks.ConnectionHandler
import callbacks.NamedFlagSource
import com.oplus.channel.server.ServerChannel
import command.CommandDataManager
import app.data.DataCodec
import app.pulldata.ActionRunnable
import app.pulldata.PullDataManager
import app.registry3.AliveClientConnection
import app.registry3.AsyncCallExecutor
import app.registry3.ChannelLog
import app.registry3.ProviderRegistry
import app.registry3.ThreadHub
import lang.function.UnitValue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal class CallPuller(
    private val serverAuthority: String,
    private val clientName: String,
    private val clientConfig: ClientConfig
) : NamedFlagSource {

    override fun getName(): String = clientName

    /**
     * Replaced by changeProviderClient and closed in ixdeLin's finally block; every null check
     * below treats null as "not connected yet".
     */
    private var providerClient: ContentProviderClient? = null

    /**
     * The lookup runs during construction, so building a CallPuller throws IllegalStateException
     * if no Context factory is registered; only the value itself is resolved lazily.
     */
    private val contextHolder: Lazy<Context> = run {
        if (ProviderRegistry.factories[Context::class] == null) {
            throw IllegalStateException("the class are not injected")
        }
        ProviderRegistry.factories[Context::class] as Lazy<Context>
    }
    /**
     * Unlike the Context, a missing or failing handler factory is logged and leaves this null, and
     * the code then falls back to content-resolver calls.
     */
    private val userContext: ConnectionHandler? = runCatching {
        if (ProviderRegistry.factories[ConnectionHandler::class] == null) {
            throw IllegalStateException("the class are not injected")
        }
        (ProviderRegistry.factories[ConnectionHandler::class] as Lazy<ConnectionHandler>).value
    }.onFailure {
        ChannelLog.logInfo("ServerDI", "injectNullable\uff1aiUserContext exception ${it.message}")
    }.getOrNull()
    private val contentUrl: String = "content://${serverAuthority}"
    private val clientHolder by lazy { AliveClientConnection() }
    /**
     * Not read or changed anywhere in this class.
     */
    private val syncCount: AtomicInteger = AtomicInteger(0)

    /**
     * Only acts when no client is held yet and the bind checker reports that it unfroze the client
     * package; if the checker is null, the comparison with true fails and nothing happens.
     */
    fun tryAttachProvider() {
        if (providerClient == null &&
            ServerChannel.clientBindChecker?.unfreeze(getContext(), clientConfig.clientPackage) == true
        ) {
            changeProviderClient()
        }
    }

    fun getContext(): Context {
        return contextHolder.value
    }

    /**
     * Returns false without pulling when not forced. When forced it returns true as soon as the
     * pull is queued, before the pull has run.
     */
    @SuppressLint("WrongConstant") override fun toggle(shouldForceFetch: Boolean): Boolean {
        ChannelLog.logDebug(
            TAG,
            "fetchClient:ALIVE_TYPE_CALL shouldForceFetch = [" + shouldForceFetch + "] clientName = [" + clientName + "] clientConfig = [" + clientConfig + "]"
        )
        if (!shouldForceFetch) {
            if (clientConfig.autoReconnect) {
                userContext?.let {
                    it.connect()
                } ?: run {
                    // 32768 is the hidden NOTIFY_NO_DELAY flag
                    getContext().contentResolver.notifyChange(
                        Uri.parse("${contentUrl}/pull/${clientName}"),
                        null,
                        32768
                    )
                }
            }
            return false
        } else {
            // Work is keyed by clientName, so the pull runs off the caller's thread.
            AsyncCallExecutor.instance.execute(clientName) {
                ixdeLin(clientName)
                UnitValue
            }
        }
        return true
    }

    private fun ixdeLin(clientName: String) {
        val commandCache = CommandDataManager.getCommandCache(clientName)
        var ret = false
        // Serialises pulls on this instance, because providerClient is shared state that each pull
        // replaces and closes.
        synchronized(this) {
            ChannelLog.logInfo(TAG, "ixdeLin:${clientName}")
            try {
                commandCache?.prepare()

                // These three steps run in order, and each later one only acts while
                // providerClient is still null, so the first source that yields a client wins.
                changeProviderClient()

                tryAttachProvider()

                bindAliveService()

                if (providerClient != null) {
                    val bundle = commandCache?.encodeCommandData(clientName)
                    // Having nothing encoded counts as success: ret is true, no call is made, and
                    // the finally block still runs.
                    if (bundle == null) {
                        ChannelLog.logDebug(TAG, "ixdeLin:${clientName} encodeCommandData:null")
                        ret = true
                        return@synchronized
                    }
                    bundle.putBoolean("RESULT_BATCH_CALLBACK_SUPPORT", true)
                    val result = providerClient?.call("pull", clientName, bundle)
                    result?.let { res ->
                        if (res.getBoolean("consumed")) {
                            CommandDataManager.clearCommandData(clientName)
                        }
                    }
                    ret = true
                    ChannelLog.logDebug(TAG, "ixdeLin:${clientName} result:${result}")
                } else {
                    ChannelLog.logError(TAG, "ixdeLin:${clientName} == null")
                    ret = false
                }
            } catch (e: Exception) {
                ChannelLog.logError(TAG, "ixdeLin:${clientName} error e = [" + e.message + "]")
                ret = false
            } finally {
                ChannelLog.logDebug(TAG, "ixdeLin finally:${clientName}")
                providerClient?.close()
                commandCache?.release()
            }
        }

        val context = getContext()
        // This instance's toString() is the key that links it to its pending request in
        // PullDataManager.
        val clientPuller = this.toString()
        val clientPackage = clientConfig.clientPackage
        val channelState = PullDataManager.findRequestData(1, clientPuller = clientPuller, requestState = 1)
        if (channelState != null) {
            if (ret) {
                val runnable = ActionRunnable(channelState, context, clientPackage, 0)
                channelState.runnable = runnable
                val workHandler = ThreadHub.instance
                // A null result means no handler exists; the second try under the ThreadHub class
                // lock stops a handler created in between from being missed.
                if (workHandler.handler?.postDelayed(runnable, 4000L) == null) {
                    synchronized(ThreadHub::class.java) {
                        // the handler may not exist yet; keep the task until it does
                        if (workHandler.handler?.postDelayed(runnable, 4000L) == null) {
                            ChannelLog.logDebug("WorkHandler", "postDelayed handler is null, add to map.")
                            // The runnable is stored with its 4000 ms delay so it can be posted
                            // once a handler exists.
                            workHandler.runnableTimeMap[runnable] = 4000L
                        }
                    }
                }
                channelState.requestState = 2
                ChannelLog.logDebug("PullDataManager", "createChannelState start runnable ${channelState.widgetCode}")
            } else {
                // On failure the request state is removed and the listener receives the decoded
                // widget code.
                PullDataManager.removePullDataState(channelState.requestData)
                val listener = PullDataManager.listener
                if (listener != null) {
                    val clientKey = DataCodec.decode(channelState.widgetCode)
                    PullDataManager.getClientVersionBundle(context, clientPackage)
                    listener.onError(clientKey)
                }
                ChannelLog.logDebug("PullDataManager", "createChannelState createChannelError ${channelState.widgetCode}")
            }
        }
    }

    fun bindAliveService() {
        if (providerClient == null) {
            val connection = clientHolder
            val packageName = clientConfig.clientPackage
            ChannelLog.logDebug("AliveClientUtil", "bindService: ${packageName}")
            // From Android Q on, binding is skipped and ret is false, so this method never
            // replaces the provider client there.
            val ret: Boolean? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ChannelLog.logDebug("AliveClientUtil", "bindService is not op")
                false
            } else {
                try {
                    connection.connectedLatch = CountDownLatch(1)
                    val intent = Intent()
                    intent.component = ComponentName(packageName, "com.oplus.channel.client.service.PullAliveService")
                    val handler = connection.userContext
                    if (handler != null) {
                        handler.reset()
                    } else {
                        (connection.contextLazy.value as Context).bindService(intent, connection.connection, Context.BIND_AUTO_CREATE)
                    }
                    // The try block's value is await's result: true only if the connection counts
                    // the latch down within 5 seconds, and false on timeout, which skips
                    // changeProviderClient.
                    connection.connectedLatch?.await(5L, TimeUnit.SECONDS)
                } catch (e: Throwable) {
                    ChannelLog.logDebug("AliveClientUtil", "bindService() e:${e.message}")
                    false
                }
            }
            if (ret == true) {
                changeProviderClient()
            }
        }
    }

    fun changeProviderClient() {
        val authority = clientConfig.providerAuthority
        // The handler's client is preferred; otherwise an unstable client for providerAuthority is
        // acquired, which can be null when no such provider is reachable.
        providerClient =
            userContext?.client ?: getContext().contentResolver.acquireUnstableContentProviderClient(authority)
        ChannelLog.logInfo(
            TAG,

            "changeProviderClient, providerAuthority: " + authority + ", providerClient: " + providerClient + ", userContext=" + userContext
        )
    }

    companion object {
        private const val TAG = "CallPuller"
    }

}
