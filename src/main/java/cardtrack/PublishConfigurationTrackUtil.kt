/*
 * Collects observed resource data and the card publish configuration as timestamped text, then
 * uploads them together as one statistics event after a quiet period. Each record call appends to
 * a per-key StringBuffer, guarded by synchronizing on its map. scheduleUpload also restarts a 10
 * second delayed task for its key on a lazily started background handler thread, so a burst of
 * calls produces one upload. When the task runs, it reads the key's buffer and the shared
 * configuration buffer, uploads them joined, then trims what it sent. resIdMap lets
 * getObserveResStrById find the same text by a numeric resource id.
 */
package cardtrack

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import app.cardservice.track.StatHelper
import app.card.util.DateUtils
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import kotlin.jvm.JvmStatic

object PublishConfigurationTrackUtil {

    /**
     * The HandlerThread starts on the first access of handler, so it is never created if no upload
     * is scheduled.
     */
    private val handlerLazy = lazy {
        Handler(HandlerThread("PublishConfigurationTrackHandler").run {
            start()
            return@run looper
        })
    }

    private var observeDataMap: LinkedHashMap<String, StringBuffer> = LinkedHashMap()
    private var publishConfigData: LinkedHashMap<String, StringBuffer> = LinkedHashMap()
    private var resIdMap: LinkedHashMap<Int, String> = LinkedHashMap()

    /**
     * Used only below Android P, where a Runnable cannot be posted with a token and must be kept
     * so it can be removed.
     */
    private val pendingTasks: MutableMap<String, PublishTraceTask?> =
        mutableMapOf()

    private val handler: Handler
        get() = handlerLazy.value

    fun scheduleUpload(
        observeResStr: String,
        data: Any?,
        timeStamp: Long? = null,
        context: Context? = null
    ) {
        // Recording happens before the reschedule, so the task that eventually runs sees this
        // data; no resId is linked here.
        recordObserveData(observeResStr, data, timeStamp, null)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The key string is passed as the token to postDelayed below, and here it is used to
            // remove posted callbacks that carry it.
            handler.removeCallbacksAndMessages(observeResStr)
        } else {
            pendingTasks[observeResStr]?.let { handler.removeCallbacks(it) }
        }
        val task = PublishTraceTask(context, observeResStr)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            handler.postDelayed(task, observeResStr, 10 * 1000L)
        } else {
            pendingTasks[observeResStr] = task
            handler.postDelayed(task, 10 * 1000L)
        }

    }

    @JvmStatic
    fun recordObserveData(observeResStr: String, data: Any?, timeStamp: Long?, resId: Int?) {
        resId?.let {
            synchronized(resIdMap) {
                resIdMap.set(it, observeResStr)
            }
        }

        synchronized(observeDataMap) {
            // Entries accumulate: with no timestamp, data "a" then "b" give "-a-b"; a timestamp
            // adds a bracketed formatted date in place of the dash.
            val dataStringBuffer = observeDataMap.get(observeResStr) ?: StringBuffer()
            timeStamp?.let {
                dataStringBuffer.append("[")
                dataStringBuffer.append(DateUtils.formatWholeDate(it))
                dataStringBuffer.append("]")
            } ?: run {
                dataStringBuffer.append("-")
            }
            val result = dataStringBuffer.append(data)
            observeDataMap.set(observeResStr, result)
        }
    }

    @JvmStatic
    fun recordPublishConfig(data: Any?, timeStamp: Long?) {
        // All configuration records share this single key, so one buffer holds the whole
        // configuration history.
        val key = "card_creator_publish_configuration"
        synchronized(publishConfigData) {
            val dataStringBuffer = publishConfigData.get(key) ?: StringBuffer()
            timeStamp?.let {
                dataStringBuffer.append("[")
                dataStringBuffer.append(DateUtils.formatWholeDate(it))
                dataStringBuffer.append("]")
            } ?: run {
                dataStringBuffer.append("-")
            }
            val result = dataStringBuffer.append(data)
            publishConfigData.set(key, result)
        }
        DebugLog.logDebug(
            "PublishConfigurationTrackUtil",
            "setCardCreatorRepositoryData key = $key, value = $data, timestamp = $timeStamp"
        )
    }

    @JvmStatic
    fun getObserveResStrById(resId: Int): String? {
        val str = synchronized(resIdMap) { resIdMap.get(resId) }
        str ?: return null
        val config = synchronized(publishConfigData) {
            publishConfigData.get("card_creator_publish_configuration")?.toString()
        }
        val observed = synchronized(observeDataMap) { observeDataMap.get(str)?.toString() }
        // A missing configuration or observed buffer appears as the text null in the result.
        return "$resId:$config" + observed
    }

    private class PublishTraceTask(
        private val context: Context?,
        private val observeResStr: String,
    ) :
        Runnable {
        override fun run() {
            // Without a context nothing is uploaded or trimmed, so the buffered data stays for a
            // later task.
            context ?: return
            val coverResData =
                synchronized(observeDataMap) {
                    observeDataMap.get(observeResStr)?.toString()
                }
            val publishConfigData =
                synchronized(publishConfigData) {
                    publishConfigData.get(
                        "card_creator_publish_configuration"
                    )
                }
            val traceData: LinkedHashMap<String, String>? =
                if (coverResData != null && publishConfigData != null) {
                    LinkedHashMap<String, String>().apply {
                        put("observeResStr", observeResStr)
                        put("publish_configuration",  "$publishConfigData${coverResData}")
                    }
                } else {
                    null
                }
            if (traceData != null) {
                DebugLog.logInfo(
                    "PublishConfigurationTrackUtil",
                    "$observeResStr: uploadPublishConfigurationTrack traceData = $traceData"
                )
                StatHelper.trackEvent(
                    context,
                    "card_service_publish_configuration_trace",
                    traceData
                )
                // After upload, the uploaded data for this key is dropped; when nothing newer
                // remains, every resId pointing at it is dropped too. The
                // publish configuration is kept and prefixes later uploads.
                val uploadedLength = coverResData?.length ?: 0
                val drained = synchronized(observeDataMap) {
                    val buffer = observeDataMap.get(observeResStr)
                    // Data appended after the snapshot is kept: if "-a" (length 2) was uploaded
                    // and the buffer is now "-a-b", deleting 2 characters leaves "-b".
                    if (buffer != null && buffer.length > uploadedLength) {
                        buffer.delete(0, uploadedLength)
                        false
                    } else {
                        observeDataMap.remove(observeResStr)
                        true
                    }
                }
                // resIds are unlinked only once the key's buffer is gone, so lookups still work
                // while unsent data remains.
                if (drained) synchronized(resIdMap) {
                    val filterList =
                        resIdMap.filter { (key, value) ->
                            value == observeResStr
                        }
                    resIdMap.keys.removeAll(filterList.keys)
                }
            }
        }
    }
}
