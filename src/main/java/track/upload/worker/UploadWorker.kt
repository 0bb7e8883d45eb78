/*
 * Runs track-upload work for one appId on a dedicated HandlerThread. Callers post Messages through
 * sendNow or sendDelayed, which check the queue under lock so that a code already pending is not
 * queued twice. WorkerHandler then acts on each what on that thread: it records a TrackBean,
 * flushes, passes a config string to TrackApi, or reports results to the TrackCallback.
 */
package track.upload.worker

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import app.defaults.LogUtil
import app.track.TrackCallback
import com.oplus.nearx.track.internal.record.TrackBean
import track.TrackApi

internal class UploadWorker(val appId: Long, trackCallback: TrackCallback) {

    private val handler: WorkerHandler
    val lock = Any()



    /**
     * The HandlerThread must be started before its looper is read, because getLooper returns null
     * for a thread that has not started.
     */
    init {
        val threadName = "com.oplus.nearx.track.internal.upload.TrackUploadManager.Worker.$appId"
        val ioThread = HandlerThread(threadName, Process.THREAD_PRIORITY_DEFAULT)
        ioThread.start()
        handler = WorkerHandler(ioThread.looper, trackCallback)

    }

    fun sendNow(msg: Message) {
        // Holding lock makes the hasMessages check and the send a single step, so two callers
        // cannot both queue the same code.
        synchronized((lock)) {
            if (handler == null) {
                LogUtil.e(tag = "Worker", msg = "Dead worker dropping a message: " + msg.what)
            } else if (msg.what == 10 || !handler.hasMessages(msg.what)) {
                // message 10 is sent even when one is already queued
                LogUtil.d("Worker", "appId=[$appId] send immediately messageId=[${msg.what}]---current thread[${Thread.currentThread()}]", null)
                handler.sendMessage(msg)
            }
        }
    }

    fun sendDelayed(msg: Message, delayTime: Long) {
        // Unlike sendNow, no code is exempt here. A delayed message whose what is already queued
        // is logged and dropped, so the earlier delay stands.
        synchronized((lock)) {
            if (handler == null) {
                LogUtil.e(tag = "Worker", msg = "Dead worker dropping a message: " + msg.what)
            } else if (!handler.hasMessages(msg.what)) {
                LogUtil.d("Worker", "appId=[$appId] delay ${delayTime}ms send messageId=[${msg.what}]---current thread[${Thread.currentThread()}]", null)
                handler.sendMessageDelayed(msg, delayTime)
            } else {
                LogUtil.e(tag = "Worker", msg = "appId=[$appId] mHandler has Messages what: " + msg.what)
            }
        }
    }

    private class WorkerHandler(looper: Looper, val uploadManager: TrackCallback) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            try {
                // arg1 carries the appId and arg2 the type used by the result branches.
                val appId = msg.arg1.toLong()
                val type = msg.arg2
                LogUtil.d(
                    "Worker",
                    "appId[$appId] do upload messageId=[${msg.what}]",
                    null
                )
                when (msg.what) {
                    10 -> {
                        // A wrong obj type throws ClassCastException, which is a RuntimeException,
                        // so it is logged by the catch below instead of ending the looper thread.
                        val trackBean = msg.obj as TrackBean
                        uploadManager.recordTrack(trackBean)
                    }
                    400 -> uploadManager.flush()
                    // Both config branches read obj as the config string and read arg2 again,
                    // where it is only logged. The appId from arg1 selects the TrackApi instance.
                    1281 -> {
                        val appConfig = msg.obj as String
                        val accountId = msg.arg2
                        LogUtil.d("Worker", "do delay notifyUpdate($appConfig, $accountId)", null)
                        TrackApi.getInstance(appId).remoteConfigManager.notifyUpdate(
                            appConfig
                        )
                    }
                    50351 -> {
                        val appConfig = msg.obj as String
                        val accountId = msg.arg2
                        LogUtil.d("Worker", "do delay notifyUpdate($appConfig, $accountId)", null)
                        TrackApi.getInstance(appId).remoteConfigManager.notifyUpdate(
                            appConfig
                        )
                    }
                    // These four codes call onResult with 1 and arg2 as the type. The group below
                    // passes 3 instead.
                    100, 101, 110, 111 -> {
                        uploadManager.onResult(
                            1,
                            type
                        )
                    }
                    300, 301, 310, 311 -> {
                        uploadManager.onResult(
                            3,
                            type
                        )
                    }
                    else -> LogUtil.e(
                        tag = "Worker",
                        msg = "Unexpected message received by TrackData worker: $msg"
                    )
                }
            } catch (e: RuntimeException) {
                // Only RuntimeException is caught. The failure is logged and the message is
                // dropped with no retry.
                LogUtil.e("Worker", "Worker throw an unhandled exception", e)
            }
        }
    }

}
