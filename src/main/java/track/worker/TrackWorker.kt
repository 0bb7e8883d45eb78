/*
 * Runs track upload work for one appId on its own HandlerThread. The constructor starts the thread
 * and binds a WorkerHandler to its looper. Senders post Messages under a shared lock, and the
 * handler dispatches each one by what to the TrackCallback or the remote config manager. A message
 * is dropped when one with the same what is already queued, except what 10, which carries a single
 * TrackBean. RuntimeExceptions from handling are caught and logged.
 */
package track.worker

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process

import app.prinodor.holder.ConfigHolder
import app.prinodor.holder.LogPrinter

import com.oplus.nearx.track.internal.record.TrackBean

import track.TrackApi
import track.callback.TrackCallback

class TrackWorker(val appId: Long, uploadManager: TrackCallback) {
    val mHandler: WorkerHandler?
    val lock = Any()

    init {
        val HANDLER_NAME = "com.oplus.nearx.track.internal.upload.TrackUploadManager.Worker.$appId"
        val thread = HandlerThread(HANDLER_NAME, Process.THREAD_PRIORITY_DEFAULT)
        thread.start()
        // HandlerThread.getLooper waits until the started thread has prepared its looper.
        val looper: Looper? = thread.looper
        mHandler = WorkerHandler(looper!!, uploadManager)
    }


    /**
     * Sends for immediate handling unless the same what is already queued; what 10 skips that
     * check, so every track event is enqueued.
     */
    fun sendImmediately(message: Message) {
        // Holding the lock makes the hasMessages check and the send atomic, so two callers cannot
        // both see nothing pending and enqueue duplicates.
        synchronized(lock) {
            if (mHandler == null) {
                LogPrinter.print(
                    ConfigHolder.defaultConfig,
                    "Worker",
                    "Dead worker dropping a message: ${message.what}"
                )
            } else {
                //这里的判断是用来判断这个消息是否过多---
                if (message.what == 10 || !mHandler!!.hasMessages(message.what)) {
                    ConfigHolder.defaultConfig
                        .debug(
                            "Worker",
                            "appId=[$appId] send immediately messageId=[${message.what}]---current thread[${Thread.currentThread()}]",
                            null
                        )
                    // For example, two what-400 sends before the worker runs give one onFlush,
                    // while two what-10 sends give two onTrackEvent calls.
                    mHandler!!.sendMessage(message)
                }
            }
        }
    }

    /**
     * Posts after delay ms, or drops with a log line if the same what is queued, delayed messages
     * included; what 10 gets no exception here.
     */
    fun sendDelayed(message: Message, delay: Long) {
        synchronized(lock) {
            if (mHandler == null) {
                LogPrinter.print(
                    ConfigHolder.defaultConfig,
                    "Worker",
                    "Dead worker dropping a message: ${message.what}"
                )
            } else {
                if (!mHandler!!.hasMessages(message.what)) {
                    ConfigHolder.defaultConfig
                        .debug(
                            "Worker",
                            "appId=[$appId] delay ${delay}ms send messageId=[${message.what}]---current thread[${Thread.currentThread()}]",
                            null
                        )
                    // For example, what 400 sent with 5000 ms and again 1000 ms later leaves only
                    // the first send pending.
                    mHandler!!.sendMessageDelayed(message, delay)
                } else {
                    LogPrinter.print(
                        ConfigHolder.defaultConfig,
                        "Worker",
                        "appId=[${appId}] mHandler has Messages what: ${message.what}"
                    )
                }
            }
        }
    }

    /**
     * Handles messages one at a time in queue order on the worker thread, so every TrackCallback
     * call runs there.
     */
    class WorkerHandler(looper: Looper, val uploadManager: TrackCallback) :
        Handler(looper) {
        override fun handleMessage(msg: Message) {
            try {
                // arg1 carries the appId used to look up the TrackApi instance, and arg2 carries
                // the value passed to onRangeChanged.
                val appId = msg.arg1.toLong()
                val arg2Value = msg.arg2
                ConfigHolder.defaultConfig
                    .debug("Worker", "appId[$appId] do upload messageId=[${msg.what}]", null)
                when (msg.what) {
                    10 -> {
                        // obj must be a TrackBean; otherwise the ClassCastException is logged by
                        // the catch below.
                        val trackBean = msg.obj as TrackBean
                        uploadManager.onTrackEvent(trackBean)
                    }
                    400 -> {
                        uploadManager.onFlush()
                    }
                    1281,
                    50351 -> {
                        // Both ids require obj to be the event id String; arg2 is only logged.
                        val eventId = msg.obj as String
                        val arg2 = msg.arg2
                        ConfigHolder.defaultConfig
                            .debug("Worker", "do delay notifyUpdate($eventId, $arg2)", null)
                        // Uses the appId from arg1, since this nested handler cannot see the
                        // worker's appId.
                        TrackApi.getInstance(appId).remoteConfigManager.notifyUpdate(eventId)
                    }
                    100,
                    101,
                    110,
                    111 -> {
                        // For example, what 110 with arg2 7 calls onRangeChanged(1, 7); the
                        // 300-series ids pass 3 instead.
                        uploadManager.onRangeChanged(1, arg2Value)
                    }
                    300,
                    301,
                    310,
                    311 -> {
                        uploadManager.onRangeChanged(3, arg2Value)
                    }
                    else -> {
                        LogPrinter.print(
                            ConfigHolder.defaultConfig,
                            "Worker",
                            "Unexpected message received by TrackData worker: $msg"
                        )
                    }
                }
            } catch (e: RuntimeException) {
                // Returning after logging keeps the looper serving later messages, while Errors
                // are not caught.
                LogPrinter.print(
                    ConfigHolder.defaultConfig,
                    "Worker",
                    "Worker throw an unhandled exception",
                    e
                )
            }
        }

    }
}
