/*
 * Reads ID values either through IdHelper or from a fallback store, converts event records to and
 * from JSON, and maps event entity classes to and from their net-type and upload-type codes. The
 * top-level flags useEventQueue, initialized and idReady are shared state: getEventValue and
 * isIdHelperReady read them, so they decide which path a lookup takes. The class mappings agree
 * with each other: upload type 2 is real time, 1 is TrackEventAllNet or TrackEventWifi, and 3 is
 * the hash variants, with net type 1 meaning all-net and any other value Wi-Fi. A UTF-8 scanner is
 * also included, and it reports an unfinished trailing character as a packed int state.
 */
package app.prinodor.holder

import android.content.Context
import android.os.Looper
import android.util.Log
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import app.defaults.SharedDefaults
import app.event.EventData as EventRecord
import fallback.FallbackIdState
import helper.IdHelper
import ids.IdLimits
import ids.PackageUtils
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.ThreadPoolExecutor

/**
 * When true, getEventValue reads through IdHelper; otherwise it reads from FallbackIdState.
 */
var useEventQueue = false

/**
 * isIdHelperReady passes only when this flag and idReady are both true.
 */
var initialized = false

var idReady = false

fun getEventMap(context: Context?, type: Int): HashMap<String, String?> {
    val executor: ThreadPoolExecutor = PackageUtils.executor
    // Only types in 1..IdLimits.max pass; any other type throws a RuntimeException whose message
    // is 10001.
    val code = if (type <= IdLimits.max && type > 0) 10000 else 10001
    if (code != 10000) throw RuntimeException("$code")
    val eventNames = PackageUtils.getIds(type)
    // Prefers the application context; a null context is handed on to getIdMap as null.
    val applicationContext = context?.applicationContext ?: context
    return IdHelper.getInstance().getIdMap(applicationContext, eventNames)
}

fun isIdHelperReady(): Boolean {
    if (!initialized) {
        Log.e("IDHelper", "1001")
        return false
    }

    if (!idReady) {
        Log.e("IDHelper", "1002")
        return false
    }

    // Also refuses on the main thread, so a value can be obtained only from a worker thread.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Log.e("IDHelper", "1003")
        return false
    }
    return true
}

/*===============================JSON=========================*/
fun eventToJson(event: EventRecord): JSONObject {
    // jsonToEvent reads back every key here except isRealTime, and it picks the entity class from
    // uploadType and netType instead.
    val json = JSONObject()
    json.put("_id", event._id)
    json.put("data", event.data)
    json.put("eventTime", event.eventTime)
    json.put("netType", event.netType)
    json.put("isRealTime", event.isRealTime)
    json.put("uploadType", event.uploadType)
    json.put("encryptType", event.encryptType)
    json.put("dataType", event.dataType)
    return json
}

fun jsonToEvent(jsonString: String): EventRecord? {
    // Any parse error, or an uploadType other than 1, 2 or 3, yields null. Missing keys take the
    // opt defaults, with netType and uploadType both 1, so "{}" becomes a TrackEventAllNet with id
    // 0, empty data and eventTime 0.
    return kotlin.runCatching {
        val rawEvent = JSONObject(jsonString)
        val id = rawEvent.optLong("_id")
        val data = rawEvent.optString("data")
        val eventTime = rawEvent.optLong("eventTime")
        val netType = rawEvent.optInt("netType", 1)
        val uploadType = rawEvent.optInt("uploadType", 1)
        val encryptType = rawEvent.optInt("encryptType")
        val dataType = rawEvent.optInt("dataType", 0)
        val allNet = netType == 1
        when (uploadType) {
            // Real-time events ignore netType.
            2 -> TrackEventRealTime(
                id,
                data,
                eventTime,
                encryptType = encryptType,
                dataType = dataType
            )

            1 -> if (allNet) {
                TrackEventAllNet(id, data, eventTime, encryptType = encryptType, dataType = dataType)
            } else {
                TrackEventWifi(id, data, eventTime, encryptType = encryptType, dataType = dataType)
            }

            3 -> if (allNet) {
                TrackEventHashAllNet(id, data, eventTime, encryptType = encryptType, dataType = dataType)
            } else {
                TrackEventHashWifi(id, data, eventTime, encryptType = encryptType, dataType = dataType)
            }

            else -> {
                SharedDefaults.defaults.log("TrackExt", "return null uploadType=[$uploadType] is wrong", null)
                null
            }
        }
    }.getOrNull() as EventRecord?
}

/**
 * Uses the same class choice as jsonToEvent, but an unknown uploadType is logged and falls back to
 * TrackEventAllNet or TrackEventWifi by netType, where jsonToEvent would return null.
 */
fun getEventClass(netType: Int, uploadType: Int): Class<*> {
    val allNet = netType == 1
    return when (uploadType) {
        2 -> TrackEventRealTime::class.java
        1 -> {
            if (allNet) {
                TrackEventAllNet::class.java
            } else {
                TrackEventWifi::class.java
            }
        }

        3 -> {
            if (allNet) {
                TrackEventHashAllNet::class.java
            } else {
                TrackEventHashWifi::class.java
            }
        }

        else -> {
            SharedDefaults.defaults.log(
                "TrackExt",
                "return TrackEventAllNet or TrackEventWifi when uploadType=[$uploadType] is wrong", null
            )
            if (allNet) {
                TrackEventAllNet::class.java
            } else {
                TrackEventWifi::class.java
            }
        }
    }
}

/**
 * Recovers the net-type code from an entity class: the all-net classes and TrackEventRealTime give
 * 1, the Wi-Fi classes give 2, and an unknown class is logged and treated as 1.
 */
fun getNetType(clazz: Class<*>): Int {
    return when (clazz) {
        TrackEventRealTime::class.java -> 1
        TrackEventAllNet::class.java -> 1
        TrackEventWifi::class.java -> 2
        TrackEventHashWifi::class.java -> 2
        TrackEventHashAllNet::class.java -> 1
        else -> {
            SharedDefaults.defaults.log("TrackExt", "return all_net when clazz=[$clazz] is wrong", null)
            1
        }
    }
}


/**
 * Recovers the uploadType code, so getEventClass(getNetType(c), getTimingType(c)) returns c for
 * each of the five listed classes; an unknown class is logged and gets 1.
 */
fun getTimingType(clazz: Class<*>): Int {
    return when (clazz) {
        TrackEventRealTime::class.java -> 2
        TrackEventAllNet::class.java,
        TrackEventWifi::class.java -> 1
        TrackEventHashAllNet::class.java,
        TrackEventHashWifi::class.java -> 3
        else -> {
            SharedDefaults.defaults.log("TrackExt", "return TIMING when clazz=[$clazz] is wrong", null)
            1
        }
    }
}

/**
 * Returns an empty string when the key is absent or, on the IdHelper path, when the helper is not
 * ready; getEventMap can still throw for an out-of-range type.
 */
fun getEventValue(context: Context?, type: Int, key: String): String {
    if (useEventQueue) {
        if (!isIdHelperReady()) return ""
        return getEventMap(context, type)[key] ?: ""
    }
    return FallbackIdState.loadFallbackIdMap(context, type)[key] ?: ""
}

/**
 * Scans [bytes] from [index] to [limit] as UTF-8. Returns 0 when the range is well formed,
 * -1 when it is malformed, and otherwise a state describing an unfinished trailing character.
 */
fun utf8State(bytes: ByteArray, index: Int, limit: Int): Int {
    var i = index
    // ASCII bytes are non-negative as signed bytes, so a range with no negative byte is valid
    // without further checks.
    while (i < limit && bytes[i] >= 0) {
        i++
    }
    if (i >= limit) {
        return 0
    }
    while (i < limit) {
        var next = i + 1
        val b = bytes[i].toInt()
        if (b < 0) {
            // Bytes below -32 (0x80..0xDF) are two-byte leads or stray continuation bytes, bytes
            // below -16 are three-byte leads, and the rest are four-byte candidates; every
            // continuation byte must be at most -65 (0xBF).
            if (b < -32) {
                // Two-byte character
                if (next >= limit) {
                    // When the continuation byte is missing, the lead byte itself is returned as
                    // the state.
                    return b
                }
                // -62 (0xC2) is the smallest valid two-byte lead, so stray continuation bytes and
                // 0xC0/0xC1 return -1; for example, 0xC3 0xA9 gives b = -61 and a second byte of
                // -87, so i advances by two.
                if (b >= -62) {
                    i = next + 1
                    if (bytes[next] <= -65) {
                        continue
                    }
                }
                return -1
            }
            if (b < -16) {
                // Three-byte character
                if (next >= limit - 1) {
                    // Fewer than two bytes follow the lead, so the unfinished character becomes a
                    // state instead of -1.
                    return trailingUtf8State(bytes, next, limit)
                }
                val third = next + 1
                val second = bytes[next].toInt()
                // After 0xE0 the second byte must be at least -96 (0xA0), which excludes overlong
                // forms; after 0xED it must be below -96, which excludes surrogates.
                if (second <= -65 && (b != -32 || second >= -96) && (b != -19 || second < -96)) {
                    i = third + 1
                    if (bytes[third] <= -65) {
                        continue
                    }
                }
                return -1
            }
            // Four-byte character
            if (next >= limit - 2) {
                return trailingUtf8State(bytes, next, limit)
            }
            val third = next + 1
            var second = bytes[next].toInt()
            if (second > -65) {
                return -1
            }
            // Adding 112, plus the lead's low bits shifted into bits 28..31, keeps the sum in 0
            // until 2^30 only for F0 with a second byte from 0x90, F1..F3 with any continuation
            // byte, or F4 with a second byte below 0x90; any other lead returns -1.
            second += 112
            if ((second + (b shl 28)) shr 30 != 0) {
                return -1
            }
            val fourth = third + 1
            if (bytes[third] > -65) {
                return -1
            }
            // A valid four-byte sequence moves i past all four bytes.
            next = fourth + 1
            if (bytes[fourth] > -65) {
                return -1
            }
        }
        i = next
    }
    return 0
}

/** State of the unfinished character whose lead byte is at [index] - 1 and which runs to [limit]. */
fun trailingUtf8State(bytes: ByteArray, index: Int, limit: Int): Int {
    val first = bytes[index - 1].toInt()
    // utf8State calls this only with 0 to 2 bytes after the lead, so the AssertionError branch can
    // be reached only through other callers.
    return when (limit - index) {
        // -12 is 0xF4, the largest lead accepted; a lone lead above it returns -1.
        0 -> if (first > -12) -1 else first
        1 -> partialUtf8State(first, bytes[index].toInt())
        2 -> {
            val second = bytes[index].toInt()
            val third = bytes[index + 1].toInt()
            // Packs the lead, second and third bytes into one int, shifting the later bytes by 8
            // and 16 bits.
            if (first <= -12 && second <= -65 && third <= -65) {
                (second shl 8) xor first xor (third shl 16)
            } else {
                -1
            }
        }
        else -> throw AssertionError()
    }
}

/**
 * Only state 0 passes, so a range that ends in an unfinished character counts as invalid.
 */
fun isValidUtf8(bytes: ByteArray, index: Int, limit: Int): Boolean {
    return utf8State(bytes, index, limit) == 0
}

/**
 * Packs a lead and one continuation byte; for example, 0xE2 0x82 (-30, -126) gives -30 xor -32256
 * = 33506 (0x82E2).
 */
fun partialUtf8State(first: Int, second: Int): Int {
    return if (first <= -12 && second <= -65) first xor (second shl 8) else -1
}
