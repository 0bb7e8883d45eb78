package track.upload.worker

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import app.defaults.LogUtil
import app.track.TrackCallback
import com.oplus.nearx.track.internal.record.TrackBean

/**
 * Holds the track beans of upload type 2 (message 20) per data type on its own handler thread.
 * flush(dataType) hands the held beans of that data type to the upload manager one by one; a bean
 * whose upload fails stays held for the next flush.
 */
internal class TypeUploadHandler(val appId: Long, trackCallback: TrackCallback) {

    private val handler: TypeHandler

    init {
        val thread = HandlerThread("com.oplus.nearx.track.internal.upload.TrackUploadManager.TypeWorker.$appId", Process.THREAD_PRIORITY_DEFAULT)
        thread.start()
        handler = TypeHandler(thread.looper, trackCallback)
    }

    fun sendNow(msg: Message) {
        handler.sendMessage(msg)
    }

    fun flush(dataType: Int) {
        handler.sendMessage(Message.obtain().apply {
            what = FLUSH
            arg1 = appId.toInt()
            arg2 = dataType
        })
    }

    private class TypeHandler(looper: Looper, val uploadManager: TrackCallback) : Handler(looper) {

        /**
         * Touched only on the handler thread.
         */
        private val held = HashMap<Int, MutableList<TrackBean>>()

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                20 -> {
                    val trackBean = msg.obj as? TrackBean ?: return
                    held.getOrPut(trackBean.data_type) { mutableListOf() }.add(trackBean)
                }
                FLUSH -> {
                    val beans = held.remove(msg.arg2) ?: return
                    val failed = beans.filter { bean ->
                        try {
                            uploadManager.recordTrack(bean)
                            false
                        } catch (e: RuntimeException) {
                            LogUtil.e("TypeWorker", "appId=[${msg.arg1}] upload failed, bean kept: $e")
                            true
                        }
                    }
                    if (failed.isNotEmpty()) {
                        held.getOrPut(msg.arg2) { mutableListOf() }.addAll(0, failed)
                    }
                }
                else -> LogUtil.e("TypeWorker", "Unexpected message received by TrackType worker: $msg")
            }
        }
    }

    private companion object {
        const val FLUSH = 21
    }
}
