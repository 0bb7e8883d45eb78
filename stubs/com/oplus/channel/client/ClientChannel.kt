// Stand-in for the channel SDK's ClientChannel (not served by any registry): the registry of this
// app's clients, one ClientProxy per server authority and client name.
package com.oplus.channel.client

import android.content.Context
import android.util.Log
import app.channel.ChannelService
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ClientChannel {
    private const val TAG = "Channel.ClientChannel"

    @Volatile
    private var appContext: Context? = null

    @Volatile
    private var executor: Executor? = null

    private val proxies = ConcurrentHashMap<String, ClientProxy>()

    /** The first call wins; a later one (another client of the same process) keeps it. */
    @JvmStatic
    @Synchronized
    fun initClientChannel(context: Context, executor: Executor) {
        if (appContext == null) {
            appContext = context.applicationContext ?: context
            this.executor = executor
        }
    }

    @JvmStatic
    fun registerClient(serverAuthority: String, clientName: String, client: ChannelService) {
        registerClient(serverAuthority, clientName, lazyOf(client))
    }

    /** Registering the same authority and name again keeps the first client. */
    @JvmStatic
    fun registerClient(serverAuthority: String, clientName: String, client: Lazy<ChannelService>) {
        val context = appContext ?: throw IllegalStateException("initClientChannel first")
        val worker = executor ?: Executors.newSingleThreadExecutor()
        val proxy = ClientProxy(serverAuthority, clientName, client, context, worker)
        if (proxies.putIfAbsent(keyOf(serverAuthority, clientName), proxy) == null) {
            Log.i(TAG, "registerClient $serverAuthority $clientName")
            proxy.start()
        }
    }

    @JvmStatic
    fun unregisterClient(serverAuthority: String, clientName: String) {
        proxies.remove(keyOf(serverAuthority, clientName))?.let {
            Log.i(TAG, "unregisterClient $serverAuthority $clientName")
            it.release()
        }
    }

    /**
     * Sends one batch of UI data for the cards named by keys (their observe ids) through every
     * client of that name that observes one of them; true when a server took it.
     */
    @JvmStatic
    fun sendCardBatch(clientName: String, keys: List<String>, data: ByteArray): Boolean {
        var sent = false
        proxies.values.filter { it.clientName == clientName }.forEach { proxy ->
            keys.filter { proxy.isObserving(it) }.forEach { if (proxy.sendCallback(it, data)) sent = true }
        }
        return sent
    }

    /** The client of that name; with a server authority, only the one registered with it. */
    internal fun findProxy(clientName: String?, serverAuthority: String?): ClientProxy? {
        if (serverAuthority != null) return proxies[keyOf(serverAuthority, clientName ?: "")]
        return proxies.values.firstOrNull { it.clientName == clientName }
    }

    private fun keyOf(serverAuthority: String, clientName: String) = "$serverAuthority/$clientName"
}
