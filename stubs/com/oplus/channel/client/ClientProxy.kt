// Stand-in for the channel SDK's ClientProxy (not served by any registry): one registered client of
// one server. It pulls the server's commands over ContentResolver.call on this machine, runs them on
// the client's ChannelService and sends the callback data back to the server the same way.
package com.oplus.channel.client

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.channel.ChannelService
import command.Command
import java.util.concurrent.Executor

class ClientProxy(
    val serverAuthority: String,
    val clientName: String,
    private val clientLazy: Lazy<ChannelService>,
    private val appContext: Context,
    private val executor: Executor
) {
    /** What a request action is about: card type, card id, host id and life-cycle action. */
    data class ActionIdentify(
        val cardType: String,
        val cardId: String,
        val hostId: String,
        val lifeCircle: String
    )

    /** Commands of one pull; idleState is true when the server could not be reached. */
    class PullResult(val commandList: List<Command>, val idleState: Boolean)

    val tag = "ClientProxy($serverAuthority,$clientName)"

    /** The server notifies this URI when it has commands for this client. */
    val uri: Uri = Uri.parse("content://$serverAuthority/pull/$clientName")
    private val serverUri: Uri = Uri.parse("content://$serverAuthority")

    /** True while the content observer still has to be registered. */
    @Volatile
    var registered = true

    @Volatile
    private var released = false

    /** Resources observed now, with the command type that observed them. */
    private val observed = LinkedHashMap<String, Int>()

    val observer: ContentObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            runTask { pullAndRun() }
        }
    }

    fun context(): Context = appContext

    fun runTask(task: Runnable) {
        executor.execute(task)
    }

    private fun runTask(task: () -> Unit) {
        executor.execute(task)
    }

    internal fun start() {
        runTask {
            if (registered) {
                runCatching {
                    appContext.contentResolver.registerContentObserver(uri, false, observer)
                    registered = false
                }.onFailure { Log.e(TAG, "$tag registerContentObserver error ${it.message}") }
            }
            pullAndRun()
        }
    }

    internal fun release() {
        released = true
        runTask {
            runCatching { appContext.contentResolver.unregisterContentObserver(observer) }
            val keys = synchronized(observed) { ArrayList(observed.keys).also { observed.clear() } }
            keys.forEach { clientLazy.value.unObserve(it) }
            if (keys.isNotEmpty()) clientLazy.value.unObserves(keys)
        }
    }

    /** The server pushed a "pull": with commands they are run, without them they are pulled. */
    internal fun onPull(extras: Bundle?) {
        if (CommandCodec.hasCommands(extras)) {
            val commands = CommandCodec.decode(extras)
            runTask { dispatchCommands(commands) }
        } else {
            runTask { pullAndRun() }
        }
    }

    private fun pullAndRun() {
        val pullResult = runCatching { pullCommands() }.onFailure {
            Log.e(TAG, "$tag pullAndRunCommand exception = ${it.message}")
        }.getOrDefault(PullResult(emptyList(), true))
        if (!pullResult.idleState) {
            dispatchCommands(pullResult.commandList)
        }
    }

    fun pullCommands(): PullResult {
        val extras = Bundle().apply { putString(CommandCodec.KEY_SERVER_AUTHORITY, serverAuthority) }
        val result = appContext.contentResolver.call(serverUri, CommandCodec.METHOD_PULL_COMMAND, clientName, extras)
        if (!CommandCodec.hasCommands(result)) {
            return PullResult(emptyList(), true)
        }
        return PullResult(CommandCodec.decode(result), false)
    }

    /**
     * Runs one command list. Observe commands are the server's whole standing set: a resource
     * observed before and missing now is unobserved.
     */
    fun dispatchCommands(commands: List<Command>) {
        if (released) return
        val client = clientLazy.value
        val standing = commands.filter {
            it.methodType == CommandCodec.TYPE_OBSERVE || it.methodType == CommandCodec.TYPE_REPLACE_OBSERVE
        }
        val dropped = synchronized(observed) {
            observed.keys.filter { key -> standing.none { it.callbackId == key } }.onEach { observed.remove(it) }
        }
        dropped.forEach { client.unObserve(it) }
        if (dropped.isNotEmpty()) client.unObserves(dropped)
        for (command in commands) {
            val key = command.callbackId
            when (command.methodType) {
                CommandCodec.TYPE_OBSERVE -> {
                    val isNew = synchronized(observed) { observed.put(key, command.methodType) == null }
                    if (isNew) client.observe(key, command.params, callbackOf(key))
                }

                CommandCodec.TYPE_REPLACE_OBSERVE -> {
                    val before = synchronized(observed) { observed.put(key, command.methodType) }
                    if (before != CommandCodec.TYPE_REPLACE_OBSERVE) {
                        client.replaceObserve(key, command.params, callbackOf(key))
                    }
                }

                CommandCodec.TYPE_REQUEST -> command.params?.let {
                    Log.d(TAG, "$tag request ${client.getRequestActionIdentify(it)}")
                    client.request(it)
                }

                CommandCodec.TYPE_REQUEST_ONCE -> client.requestOnce(command.params ?: ByteArray(0), callbackOf(key))
                else -> Log.w(TAG, "$tag unknown command $command")
            }
        }
    }

    private fun callbackOf(callbackId: String): (ByteArray) -> Unit = { data -> sendCallback(callbackId, data); Unit }

    fun isObserving(callbackId: String): Boolean = synchronized(observed) { observed.containsKey(callbackId) }

    /**
     * Sends the data of one callback id to the server, which hands it to its ChannelRequest; true
     * when the server answered.
     */
    fun sendCallback(callbackId: String, data: ByteArray): Boolean {
        val extras = Bundle().apply {
            putString(CommandCodec.KEY_SERVER_AUTHORITY, serverAuthority)
            putString(CommandCodec.KEY_CALLBACK_ID, callbackId)
            putByteArray(CommandCodec.KEY_DATA, data)
        }
        return runCatching {
            appContext.contentResolver.call(serverUri, CommandCodec.METHOD_RUN_CALLBACK, clientName, extras) != null
        }.onFailure { Log.e(TAG, "$tag runCallback $callbackId error ${it.message}") }.getOrDefault(false)
    }

    private companion object {
        private const val TAG = "Channel.Client"
    }
}
