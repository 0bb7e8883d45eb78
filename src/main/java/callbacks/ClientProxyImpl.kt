/*
 * Queues bridge commands for one client and routes data written back to its callbacks. Requests,
 * observers and drains update commandList under lockCommand and normally then call pullCommands.
 * pullCommands snapshots the list, keeps only observe commands for later rounds and caches the
 * snapshot in CommandDataManager under the puller's name. Observer callbacks fire on every write
 * for their key, while once callbacks are removed as they fire. A bounded queue and a condition on
 * the same lock make a push after a best-effort drain wait for the next pull or about two seconds.
 */
package callbacks

import app.bridge.BridgeCommand
import command.CommandDataManager
import app.pulldata.PullDataManager
import app.registry3.ChannelLog
import app.registry3.ThreadHub
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ClientProxyImpl(
    businessName: String,
    private val puller: NamedFlagSource,
    private val config: ClientConfig,
    private val listener: Suspendable?,
) : DataSink {
    private var tag = "ClientProxyImpl($businessName)"
    /**
     * Guarded by lockCommand; types 2 and 3 survive each pull, and every other command is removed
     * by the next pullCommands.
     */
    private var commandList = ArrayList<BridgeCommand>()
    private val observerCallbacks: ConcurrentHashMap<String, (ByteArray) -> Unit> = ConcurrentHashMap()
    /**
     * Reverse map so drain can find a key from the callback alone.
     */
    private val observeKeys: ConcurrentHashMap<(ByteArray) -> Unit, String> = ConcurrentHashMap()
    /**
     * Entries are removed on first write, so each fires at most once.
     */
    private val onceCallbacks: ConcurrentHashMap<String, (ByteArray) -> Unit> = ConcurrentHashMap()
    /**
     * Filled only by best-effort drains and cleared by pullCommands and pushCommand; pushCommand
     * waits while it holds anything.
     */
    private var commandBlockingQueue= LinkedBlockingQueue<String>(100) // 创建一个有界队列，容量为100
    private val lockCommand = ReentrantLock() // 可重入锁：request、observe 持锁时会再调用 pushCommand
    private val commandEmptyCondition = lockCommand.newCondition() // 命令队列为空的条件对象


    override fun getPending(): List<BridgeCommand> = commandList

    private fun pullCommands() {
        val immutableCommands = lockCommand.withLock {
            val commands = commandList.map { it }
            // CommandFilter matches all but types 2 and 3: from [observe "a", request] both are
            // returned, and only observe "a" stays queued.
            commandList.removeIf(CommandFilter)
            commandBlockingQueue.clear()
            commandEmptyCondition.signalAll() // 唤醒所有等待的线程
            ChannelLog.logDebug(tag,"pullCommand: result = ${commands}, commandBlockingQueue.size=${commandBlockingQueue.size}, this=${this.hashCode()}")
            commands
        }
        listener?.resume()
        if (immutableCommands.isNotEmpty()) {
            // 按客户端缓存命令：类型 2、3 的命令替换旧值，其余命令追加
            val clientName = puller.name
            ChannelLog.logDebug("CommandDataManager", "cacheCommandData commandList=$immutableCommands")
            val observeList = immutableCommands.filter { it.methodType == 2 || it.methodType == 3 }
            val otherList = immutableCommands.filter { !(it.methodType == 2 || it.methodType == 3) }
            val clientCommandsMap = CommandDataManager.clientCommandsMap
            synchronized(clientCommandsMap) {
                val clientCommands = clientCommandsMap[clientName]?.also {
                    it.observeCommands = observeList
                    it.otherCommands += otherList
                }
                // A known client gets its observe commands swapped and its one-shot commands
                // appended; a new one gets a fresh entry with an empty middle list.
                clientCommandsMap[clientName] = clientCommands
                    ?: CommandDataManager.ClientCommands(observeList, ArrayList(), otherList as MutableList<BridgeCommand>)
            }
        } else {
            ChannelLog.logDebug(tag,"cacheCommandData, commands is empty")
        }
    }


    /**
     * An id with an observer callback runs it and keeps it; any other id is treated as once, and
     * an unknown one only logs.
     */
    override fun write(callbackId: String, data: ByteArray) {
        lockCommand.withLock {
            val callback = observerCallbacks[callbackId]
            val isOnceCallback = if (callback != null) {
                false
            } else {
                true
            }
            ChannelLog.logInfo(tag, "runCallback, callbackId = [${callbackId}], isOnceCallback = [${isOnceCallback}], this=${this.hashCode()}")
            if (!config.keepAlive) {
                PullDataManager.receiveUIDataState(callbackId)
            }
            if (!isOnceCallback) {
                //observer情况
                if (callback != null) {
                    val runnable = CallbackTask(callback, data)
                    ThreadHub.instance.execute(runnable)
                }
                if (callback == null) {
                    ChannelLog.logInfo(tag, "runCallback, $callbackId callback is null.")
                }
            } else {
                //非observer的一次性callback
                val onceFunction = onceCallbacks.remove(callbackId)
                ChannelLog.logDebug(tag, "runCallback, onceFunction = [${onceFunction}]")
                // The remove above deletes as it returns, so a second write for the same id runs
                // nothing.
                onceFunction?.let {
                    val runnable = OnceCallbackTask(onceFunction, data)
                    ThreadHub.instance.execute(runnable)
                }
            }
        }

    }

    /**
     * Observe commands are deduplicated by callbackId while all others are appended, so two
     * identical requests both queue.
     */
    private fun pushCommand(cmd: BridgeCommand) {
        lockCommand.withLock {
            val timeOut = 2L // 设置超时时间为2秒

            // 循环等待条件为true
            while (!commandBlockingQueue.isEmpty()) {
                ChannelLog.logInfo(tag,"pushCommand: await, commandBlockingQueue.size=${commandBlockingQueue.size}, cmd = $cmd, this=${this.hashCode()}")
                // await releases lockCommand, letting pullCommands take it, clear the queue and
                // signal; false means the two seconds ran out.
                val await = commandEmptyCondition.await(timeOut, TimeUnit.SECONDS)
                // Cleared either way, so the loop ends after at most one wait.
                commandBlockingQueue.clear() // 清空队列
                if (!await) { // 等待超时
                    break
                }
            }
            ChannelLog.logDebug(tag,"pushCommand: cmd = $cmd, this=${this.hashCode()}")
            if (cmd.methodType == 2 || cmd.methodType == 3) {
                val find = commandList.find {
                    it.callbackId == cmd.callbackId
                }
                if (find == null) {
                    commandList.add(cmd)
                }
            } else {
                commandList.add(cmd)
            }
        }

    }

    override fun writeAsync(observeResStr: String, json: ByteArray?, callback: (ByteArray) -> Unit, afterUIState: Any?) {
        lockCommand.withLock {
            ChannelLog.logInfo(tag,"observe: observeResStr=$observeResStr, businessTag = ${afterUIState}, this=${this.hashCode()}")
            val find = commandList.find {
                it.callbackId == observeResStr
            }
            //only add one command for multiple observers that are observed to one type
            if (find == null) {
                pushCommand(BridgeCommand(2, observeResStr, json, afterUIState))
            }
            // A later callback for the same key replaces this one here. Both stay in observeKeys,
            // and only draining the current one removes the key's command.
            observerCallbacks[observeResStr] = callback
            observeKeys[callback] = observeResStr
        }
        pullCommands()
        puller.toggle(false)
    }

    override fun send(
        requestData: ByteArray,
        once: Boolean,
        afterUIState: Any?,
        inBackground: Boolean
    ) {
        lockCommand.withLock {
            ChannelLog.logInfo(tag,"request, businessTag = ${afterUIState}, shouldForceFetch=${once}, shouldNotify=${inBackground}, this=${this.hashCode()}")
            val data = BridgeCommand(0, "", requestData, afterUIState)
            // Without a listener every request queues; with one, a request is queued only if the
            // listener is ready, which then pauses it until pullCommands resumes it.
            if (listener == null || listener.isReady) {
                pushCommand(data)
                listener?.pause()
            }

        }
        if (afterUIState != null) {
            // 将请求对应的 widget 与当前 puller 绑定（仅绑定一次）
            val clientPuller = puller.toString()
            // The UTF-8 decoded payload is the key into pullDataStateMap.
            val requestString = String(requestData, Charsets.UTF_8)
            val widgetInfoMap = PullDataManager.pullDataStateMap
            val widgetInfo = widgetInfoMap[requestString]
            // requestState 0 becomes 1, so the widget stays bound to the first puller that
            // requested it.
            if (widgetInfo != null && widgetInfo.requestState == 0) {
                ChannelLog.logDebug("PullDataManager", "bindWidgetCodeAndClientPuller: widgetCode = ${widgetInfoMap[requestString]?.widgetCode} clientPuller = $clientPuller")
                widgetInfoMap[requestString]?.clientPuller = clientPuller
                widgetInfoMap[requestString]?.requestState = 1
            }
        }
        pullCommands()
        if (once || inBackground) {
            puller.toggle(once)
        }
    }

    @Throws(InterruptedException::class)
    override fun drain(callback: (ByteArray) -> Unit, bestEffort: Boolean) {
        lockCommand.withLock {
            val observeStr = observeKeys.remove(callback)
            if (observeStr == null) {
                ChannelLog.logWarning(tag, "unObserve, error in remove observe, already unObserve this callback?")
                return
            }
            // Two-argument remove succeeds only if this callback is still the current one; only
            // then is the key's type-2 command dropped.
            if (observerCallbacks.remove(observeStr, callback)) {
                commandList.removeIf(CommandPredicate(observeStr, 0))
            }
            ChannelLog.logInfo(tag,"unObserve: observeStr = $observeStr, observeMap = ${observerCallbacks.keys}, commandList = $commandList, this=${this.hashCode()}")
            if (bestEffort) {
                // Can block up to two seconds under lockCommand if 100 keys are pending; a push
                // arriving before the pull below then waits.
                commandBlockingQueue.offer(observeStr, 2, TimeUnit.SECONDS)
            }
        }
        pullCommands()
        puller.toggle(bestEffort)
    }
}
