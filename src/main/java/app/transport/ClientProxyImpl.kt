/*
 * Buffers commands for one client until its puller fetches them, and hands returned data to
 * registered callbacks on a shared looper handler. Requests enter through processBytes and
 * subscriptions through writeDataAsync; both queue BridgeCommands via pushCommand and then offer
 * work to the Offerer. getEntries returns the buffer, drops one-shot commands and wakes any
 * blocked pusher. writeData routes data by callbackId, and readAll ends a subscription. All buffer
 * and map changes happen under one reentrant lock, which lets the public methods call pushCommand
 * while already holding it.
 */
package app.transport

import android.util.Log
import app.bridge.BridgeCommand
import app.channel.server.Logger2
import app.channel.server.LooperHandler
import app.channel.server.ServerDI
import app.user.PullDataManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * 客户端代理实现类。缓存等待客户端拉取的命令，管理订阅回调，并通过数据拉取器通知客户端。
 *
 * @param businessName 业务名称
 */
class ClientProxyImpl(
    businessName: String,
    private val clientPuller: Offerer,
    private val clientConfig: ClientConfig,
    private val listener: Lifecycle?
) : DataSink {
    /**
     * This is a plain ArrayList, so every read and write of it goes through lock.
     */
    private val pendingCommands: MutableList<BridgeCommand> = ArrayList()
    /**
     * The lookup runs at construction, so building a proxy before a LooperHandler is registered in
     * ServerDI throws. The handler itself is only obtained when writeData reads value.
     */
    private val handler: Lazy<LooperHandler> = run {
        val singleInstanceMap = ServerDI.singleInstanceMap
        if (singleInstanceMap[LooperHandler::class] == null) {
            throw IllegalStateException("the class are not injected")
        }
        singleInstanceMap[LooperHandler::class] as Lazy<LooperHandler>
    }
    private var logTag = ""
    /**
     * Subscription callbacks keyed by callbackId; they fire on every matching writeData until
     * readAll removes them.
     */
    private val observeCallbacks = ConcurrentHashMap<String, (ByteArray) -> Unit>()
    /**
     * Reverse index that lets readAll find the id from the callback alone; a callback registered
     * under two ids keeps only the last id.
     */
    private val callbackToKey = ConcurrentHashMap<(ByteArray) -> Unit, String>()
    /**
     * writeData removes an entry as it uses it, so each one fires at most once.
     */
    private val onceCallbacks = ConcurrentHashMap<String, (ByteArray) -> Unit>()
    /**
     * Bounded to 100 ids. readAll adds an id when forcing a fetch, and any entry makes the next
     * pushCommand wait for a pull.
     */
    private val commandQueue = LinkedBlockingQueue<String>(100)
    private val lock: ReentrantLock = ReentrantLock()
    private val queueCondition = lock.newCondition()

    init {
        logTag = "ClientProxyImpl($businessName)"
    }

    /**
     * 添加一个命令到缓存列表。若阻塞队列非空，先等待客户端拉取（每次最多 3 秒）；
     * 类型为 2 或 3 的命令按 callbackId 去重。
     *
     * @param command 命令
     */
    fun pushCommand(command: BridgeCommand) {
        // await releases the lock while waiting, so getEntries can run meanwhile. Each wake-up
        // clears the queue, and a timeout breaks out, so a push waits roughly three seconds at
        // most.
        lock.withLock {
            while (commandQueue.isNotEmpty()) {
                val msg = "pushCommand: await, commandBlockingQueue.size=" + commandQueue.size + ", cmd = " + command
                if (Logger2.DEBUG) {
                    Log.d(Logger2.TAG_PREFIX + logTag, "(" + Thread.currentThread().name + ")" + msg)
                }
                val flushed = queueCondition.await(3, TimeUnit.SECONDS)
                commandQueue.clear()
                if (!flushed) {
                    break
                }
            }
            if (Logger2.DEBUG) {
                val msg = "pushCommand: cmd = $command"
                Log.d(Logger2.TAG_PREFIX + logTag, "(" + Thread.currentThread().name + ")" + msg)
            }
            // Example: pushing a second type 2 command for id "a" while one is cached leaves a
            // single entry. Every other type is always appended.
            when (command.methodType) {
                2, 3 -> {
                    var isCacheExist = false
                    for (commandInMap in pendingCommands) {
                        if (commandInMap.callbackId == command.callbackId) {
                            isCacheExist = true
                            break
                        }
                    }
                    if (!isCacheExist) {
                        pendingCommands.add(command)
                    }
                }

                else -> pendingCommands.add(command)
            }
        }
    }

    /**
     * 客户端拉取数据的时候，将所有命令响应回去，移除类型不是 2、3 的命令，并唤醒等待中的 [pushCommand]。
     */
    override fun getEntries(): List<BridgeCommand> {
        val result = lock.withLock {
            // The snapshot is taken before removeIf, so the caller receives every command,
            // including the type 2 and 3 ones that stay cached for later pulls.
            val list = pendingCommands.map { it }.toList()
            pendingCommands.removeIf(CommandTypeFilter)
            commandQueue.clear()
            // The queue was just cleared, so a woken pushCommand leaves its wait loop.
            queueCondition.signalAll()
            if (Logger2.DEBUG) {
                val msg = "pullCommand: result = $list, commandBlockingQueue.size=" + commandQueue.size
                Log.d(Logger2.TAG_PREFIX + logTag, "(" + Thread.currentThread().name + ")" + msg)
            }
            list
        }
        // The listener is flushed after the lock has been released.
        listener?.flush()
        return result
    }

    override fun writeData(callbackId: String, data: ByteArray) {
        lock.withLock {
            val runFunction = observeCallbacks[callbackId]
            // A subscription for this id takes precedence; the once map is consulted only when
            // none exists.
            val isOnceFunction = runFunction == null
            if (Logger2.DEBUG) {
                Logger2.debug(
                    logTag,
                    "runCallback callbackId = [$callbackId], isOnceCallback = [$isOnceFunction]}"
                )
            }
            // When keepAlive is false, PullDataManager is told that data arrived for this id,
            // before the data is dispatched.
            if (!clientConfig.keepAlive) {
                PullDataManager.receiveUIDataState(callbackId)
            }
            if (!isOnceFunction) {
                if (runFunction != null) {
                    // The callback runs later on the handler's looper, not on the calling thread
                    // and not under lock.
                    handler.value.post(DataCallbackTask(runFunction, data))
                }
            } else {
                // remove rather than get, so a second writeData for the same id finds nothing.
                val onceFunction = onceCallbacks.remove(callbackId)
                if (Logger2.DEBUG) {
                    Logger2.debug(logTag, "runCallback onceFunction = [$onceFunction]")
                }
                if (onceFunction != null) {
                    handler.value.post(OnceCallbackTask(onceFunction, data))
                }
            }
        }
    }

    override fun processBytes(
        requestData: ByteArray,
        shouldForceFetch: Boolean,
        businessTag: Any?,
        shouldNotify: Boolean
    ) {
        lock.withLock {
            if (Logger2.DEBUG) {
                val msg =
                    "request: businessTag = $businessTag, shouldForceFetch=$shouldForceFetch, shouldNotify=$shouldNotify"
                Log.d(Logger2.TAG_PREFIX + logTag, "(" + Thread.currentThread().name + ")" + msg)
            }
            // Type 0 with an empty callbackId is never deduplicated, and getEntries drops it after
            // one pull.
            val command = BridgeCommand(
                0,
                "",
                requestData,
                businessTag
            )
            // Without a listener the command is always queued; with one, only while isActive,
            // though the puller may still be offered below.
            if (listener == null || listener.isActive) {
                pushCommand(command)
                listener?.start()
            }
        }
        // The request bytes decoded as UTF-8 are the widgetInfoMap key, and moving bindState from
        // 0 to 1 ties a widget to the first puller that requested it.
        if (businessTag != null) {
            // 将请求对应的卡片与当前数据拉取器绑定（仅绑定一次）
            val pullerName = clientPuller.toString()
            val requestStr = String(requestData, Charsets.UTF_8)
            val widgetInfoMap = PullDataManager.widgetInfoMap
            val widgetInfo = widgetInfoMap[requestStr]
            if (widgetInfo != null && widgetInfo.bindState == 0) {
                val msg = "bindWidgetCodeAndClientPuller: widgetCode = " + widgetInfoMap[requestStr]?.widgetCode +
                        " clientPuller = " + pullerName
                if (Logger2.DEBUG) {
                    Log.d(Logger2.TAG_PREFIX + "PullDataManager", "(" + Thread.currentThread().name + ")" + msg)
                }
                widgetInfoMap[requestStr]?.clientPuller = pullerName
                widgetInfoMap[requestStr]?.bindState = 1
            }
        }
        // Without a forced fetch or a notify, the command simply waits for the client's next pull.
        if (shouldForceFetch || shouldNotify) {
            clientPuller.offer(shouldForceFetch)
        }
    }

    override fun writeDataAsync(
        observeResStr: String,
        observeData: ByteArray?,
        callback: (ByteArray) -> Unit,
        businessTag: Any?
    ) {
        lock.withLock {
            if (Logger2.DEBUG) {
                val msg = "observe: businessTag = $businessTag"
                Log.d(Logger2.TAG_PREFIX + logTag, "(" + Thread.currentThread().name + ")" + msg)
            }
            // If a command for this id is still cached, none is pushed, but the callback below
            // still replaces the earlier one.
            var isCacheExist = false
            for (command in pendingCommands) {
                if (command.callbackId == observeResStr) {
                    isCacheExist = true
                    break
                }
            }
            if (!isCacheExist) {
                val bridgeCommand = BridgeCommand(
                    2,
                    observeResStr,
                    observeData,
                    businessTag
                )
                pushCommand(bridgeCommand)
            }
            observeCallbacks[observeResStr] = callback
            callbackToKey[callback] = observeResStr
        }
        // The puller is offered with false on every subscription, even when no command was pushed.
        clientPuller.offer(false)
    }

    override fun readAll(callback: (ByteArray) -> Unit, shouldForceFetch: Boolean) {
        lock.withLock {
            // The reverse entry is removed first, so a second readAll with the same callback
            // returns here.
            val observeStr = callbackToKey.remove(callback)
            if (observeStr == null) {
                if (Logger2.DEBUG) {
                    Log.w(
                        Logger2.TAG_PREFIX + logTag,
                        "(" + Thread.currentThread().name + ")" +
                                "error in remove observe, already unObserve this callback?"
                    )
                }
                return
            }
            // The two-argument remove only succeeds if this callback is still current for the id.
            // Only then are the cached commands that ServiceNamePredicate selects removed.
            if (observeCallbacks.remove(observeStr, callback)) {
                pendingCommands.removeIf(ServiceNamePredicate(observeStr))
            }
            if (Logger2.DEBUG) {
                val msg =
                    "unObserve: observeStr = $observeStr, observeMap = ${observeCallbacks.keys}, commandList = $pendingCommands"
                Log.d(Logger2.TAG_PREFIX + logTag, "(" + Thread.currentThread().name + ")" + msg)
            }
            // The id goes into commandQueue, waiting up to three seconds if it is full, so later
            // pushCommand calls wait for the next pull.
            if (shouldForceFetch) {
                commandQueue.offer(
                    observeStr,
                    3,
                    TimeUnit.SECONDS
                )
            }
        }
        clientPuller.offer(shouldForceFetch)
    }
}
