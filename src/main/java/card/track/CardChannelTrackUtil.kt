/*
 * Builds a per-widget trail of card lifecycle action codes and uploads it as one statistics event.
 * addActionCode looks up a code from the table built in init and appends it through putTrackData,
 * which records only for widget codes that already have a map in uploadCardChannelTrackDataMap. A
 * "destroy" at index 0 cancels any queued upload and sends the trail at once; a "resume" at index
 * 6 schedules an upload four seconds later. uploadTrack copies the widget's map to strings, sends
 * it on an IO coroutine and removes the entry, so later actions are dropped until an entry is put
 * back.
 */
package card.track

import android.content.Context
import android.os.Build
import app.card.getWidgetCode
import app.compat.DateUtils
import app.logging.ErrorLogger
import app.cardservice.track.StatHelper
import app.threading.AppThreads
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object CardChannelTrackUtil {

    private const val TAG = "CardChannelTrackUtil"

    private const val STATISTICS_TAG = "StatisticsTrackUtil"

    private val handler = AppThreads.workHandler

    /**
     * Below API 28, holds the last delayed upload per widget so cancelPendingUpload can remove it;
     * on newer versions the widget code itself is the message token.
     */
    private val pendingRunnables = LinkedHashMap<String, Runnable>()

    /**
     * Maps an action name to its codes, indexed by lifecycle index; for example, "show" with index
     * 2 gives 402, and "destroy" resolves only at index 0.
     */
    private val uploadCardChannelTrackCodeMap = LinkedHashMap<String, List<Int>>()

    /**
     * Holds the fields to upload for each widget code; its "action" entry is a StringBuffer that
     * each new code is appended to.
     */
    var uploadCardChannelTrackDataMap = LinkedHashMap<String, LinkedHashMap<String, Any?>>()

    /** Per widget code: whether the first data since its observe began has been recorded. */
    val reportStates = LinkedHashMap<String, Boolean>()

    /** Per widget code: the steps recorded since its observe began. */
    val stepCounts = LinkedHashMap<String, Int>()

    init {
        uploadCardChannelTrackCodeMap["create"] = listOf(200, 201, 202, 210, 211, 220, 230)
        uploadCardChannelTrackCodeMap["update_data"] = listOf(300, 301, 302, 310, 311, 320, 330)
        uploadCardChannelTrackCodeMap["show"] = listOf(400, 401, 402, 410, 411, 420, 430)
        uploadCardChannelTrackCodeMap["resume"] = listOf(500, 501, 502, 510, 511, 520, 530)
        uploadCardChannelTrackCodeMap["hide"] = listOf(600, 601, 602, 610, 611, 620, 630)
        uploadCardChannelTrackCodeMap["pause"] = listOf(700, 701, 702, 710, 711, 720, 730)
        uploadCardChannelTrackCodeMap["destroy"] = listOf(800)

        DebugLog.logDebug(TAG, "uploadCardChannelTrackCodeMap = $uploadCardChannelTrackCodeMap")
    }

    @JvmStatic
    fun addActionCode(
        cardIdentify: CardIdentify,
        actionValue: String,
        lifecycleIndex: Int,
        timeMillis: Long?,
        context: Context?
    ) {
        val widgetCode = cardIdentify.getWidgetCode()
        // Null when the action name is unknown or the index falls outside its code list, and then
        // nothing is recorded.
        val actionCode = getActionCodeFromMapByLifecycleAndMethod(actionValue, lifecycleIndex)
        DebugLog.logDebug(
            TAG,
            "addActionCodeToUploadMapByLifecycleAndMethod widgetCode = $widgetCode, actionValue = $actionValue, " +
                "code = $actionCode"
        )
        if (actionCode == null) {
            return
        }
        when (lifecycleIndex) {
            0 -> {
                // Index 0 is the only branch that passes the timestamp, so only these codes are
                // prefixed with a date.
                addAction(widgetCode, actionCode, timeMillis)
                if (actionValue == "destroy") {
                    DebugLog.logDebug(
                        TAG, "addActionCodeToUploadMapByLifecycleAndMethod " +
                            "context = $context, widgetCode = $widgetCode"
                    )
                    // 提前取消队列中的上报
                    cancelPendingUpload(widgetCode)
                    // Without a context, the trail stays in the map and nothing is sent.
                    if (context != null) {
                        uploadTrack(context, widgetCode)
                    }
                }
            }

            6 -> {
                addAction(widgetCode, actionCode, null)
                if (actionValue == "resume") {
                    // 延迟上报数据
                    val task = CardTrackUploadRunnable(context, widgetCode)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // Handler.postDelayed with a token exists from API 28, and it lets
                        // removeCallbacksAndMessages(widgetCode) cancel this upload.
                        handler.postDelayed(task, widgetCode, 4 * 1000L)
                    } else {
                        pendingRunnables[widgetCode] = task
                        handler.postDelayed(task, 4 * 1000L)
                    }
                }
            }

            else -> {
                addAction(widgetCode, actionCode, null)
            }
        }
    }

    private fun getActionCodeFromMapByLifecycleAndMethod(methodName: String, lifecycleOrdinal: Int): Int? {
        val list = uploadCardChannelTrackCodeMap[methodName]
        DebugLog.logDebug(TAG, "getActionCodeFromMapByLifecycleAndMethod codeList = $list")
        // The indices check rejects negative and too-large lifecycle indexes.
        if (list != null && lifecycleOrdinal in list.indices) {
            val code = list[lifecycleOrdinal]
            DebugLog.logDebug(TAG, "getActionCodeFromMapByLifecycleAndMethod code = $code")
            return code
        }
        return null
    }

    @JvmStatic
    fun addAction(widgetCode: String, actionCode: Int, timeMillis: Long?) {
        putTrackData(widgetCode, "action", actionCode, timeMillis)
    }

    @JvmStatic
    fun putTrackData(widgetCode: String, key: String, content: Any, timeMillis: Long?) {
        // Widgets without a data map are ignored, because this method never creates one.
        val dataMap = uploadCardChannelTrackDataMap[widgetCode] ?: return
        if ("action" == key) {
            // Each code is appended as "[date]code" when a time is given and as "-code" otherwise;
            // for example, 200 with a time followed by 402 without one gives "[date]200-402".
            val valueSb = if (dataMap[key] == null) {
                StringBuffer()
            } else {
                // Assumes the stored "action" value is a StringBuffer; any other type throws
                // ClassCastException.
                dataMap[key] as StringBuffer
            }
            if (timeMillis != null) {
                val formatDateStr = DateUtils.formatWholeDate(timeMillis)
                valueSb.append("[").append(formatDateStr).append("]")
            } else {
                valueSb.append("-")
            }
            dataMap[key] = valueSb.append(content)
        } else {
            dataMap[key] = content
        }
        uploadCardChannelTrackDataMap[widgetCode] = dataMap
    }

    /**
     * 提前取消队列中的上报
     */
    @JvmStatic
    fun cancelPendingUpload(widgetCode: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Removes every callback and message posted with this widget code as the token.
            handler.removeCallbacksAndMessages(widgetCode)
        } else {
            // Does nothing if no runnable was recorded for the widget.
            pendingRunnables[widgetCode]?.let {
                handler.removeCallbacks(it)
            }
        }
    }

    private class CardTrackUploadRunnable(private val context: Context?, private val widgetCode: String) : Runnable {
        override fun run() {
            DebugLog.logDebug(TAG, "UploadCardChannelTrackRunnable context = $context, widgetCode = $widgetCode")
            // A null context skips the upload, and the widget's data stays in the map.
            context?.let { uploadTrack(it, widgetCode) }
        }
    }

    @JvmStatic
    fun uploadTrack(context: Context, widgetCode: String) {
        var traceData: LinkedHashMap<String, String>? = null
        uploadCardChannelTrackDataMap[widgetCode]?.let { traceMap ->
            traceData = LinkedHashMap()
            for ((key, value) in traceMap) {
                // Values are turned into strings with toString, so the StringBuffer becomes its
                // text and a null becomes "null".
                traceData!![key] = value.toString()
            }
        }
        DebugLog.logDebug(TAG, "uploadCardChannelTrack traceData = $traceData")
        val data = traceData
        if (data != null) {
            val logTag = "event_tag"
            val eventId = "card_service_card_channel_trace"
            // 在协程中上报埋点数据
            CoroutineScope(Dispatchers.IO).launch {
                runCatching {
                    StatHelper.trackEvent(context, eventId, data)
                    DebugLog.logDebug(STATISTICS_TAG, "uploadTechTrack success, eventId: $eventId, data: $data")
                }.onFailure {
                    ErrorLogger.logError(it, StringBuilder("uploadTechTrack error, msg: "), STATISTICS_TAG)
                }
            }
            // The entry is removed without waiting for the coroutine, which sends the separate
            // string copy made above.
            uploadCardChannelTrackDataMap.remove(widgetCode)
        }
    }

    /**
     * The actions recorded so far for the card, e.g. "5&2&1:{action=[<date>]200-402}", for a log
     * line when something went wrong; null when none are kept for it.
     */
    @JvmStatic
    fun getReportMessage(cardIdentify: CardIdentify): String? {
        val widgetCode = cardIdentify.getWidgetCode()
        // The map is printed with LinkedHashMap's toString, which gives the "{key=value}" part.
        return uploadCardChannelTrackDataMap[widgetCode]?.let { "$widgetCode:$it" }
    }
}
