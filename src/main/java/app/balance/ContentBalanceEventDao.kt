/*
 * Wraps a ContentProvider so that balance counts for one appId can be read, inserted, removed and
 * cleared through the BalanceDao methods. The three query methods share one pattern: call a named
 * provider method, read a string list under a matching result key, and parse each string as a JSON
 * object into a row type. removeEntities reverses that pattern, turning rows back into JSON
 * strings with the same field keys. The class keeps no state of its own beyond appId and context,
 * so the methods can be called in any order.
 */
package app.balance

import android.content.Context
import android.os.Bundle

import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness

import app.defaults.LogUtil
import app.event.Event
import styleable.getStringArrayListSafely
import track.provider.BalanceEventUris

import org.json.JSONObject

/**
 * Every operation is a ContentProvider call on BalanceEventUris.CONTENT_URI, with appId in the
 * extras Bundle. Each read or write failure is logged, never rethrown.
 */
class ContentBalanceEventDao(val appId: Long, val context: Context) : BalanceDao {

    /**
     * Returns null when the provider gives no Bundle, when the result list is missing or empty, or
     * when the call throws. Otherwise it returns the rows that parsed, so ["{valid}", "not json"]
     * yields a one-element list.
     */
    override fun getRealtimeCompleteness(): List<BalanceRealtimeCompleteness>? {
        try {
            val b = context.contentResolver.call(
                BalanceEventUris.CONTENT_URI,
                "queryBalanceRCompleteness",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                })
            if (b != null) {
                // The result key is the provider method name with "Data" appended, and the
                // provider must use that exact key.
                val data = b.getStringArrayListSafely("queryBalanceRCompletenessData")
                if (data.isNullOrEmpty()) return null
                val array = ArrayList<BalanceRealtimeCompleteness>()
                data.forEach {
                    // A parse failure for one entry is dropped by runCatching and mapCatching
                    // without stopping the loop. Missing fields fall back to optLong and optString
                    // defaults instead of failing.
                    it.runCatching {
                        JSONObject(this)
                    }.mapCatching { json ->
                        BalanceRealtimeCompleteness(
                            json.optLong("_id"),
                            json.optLong("eventTime"),
                            json.optLong("createNum"),
                            json.optLong("uploadNum"),
                            json.optString("sequenceId")
                        )
                    }.onSuccess { event ->
                        array.add(event)
                    }
                }
                // The list can be empty, rather than null, if every entry failed to parse, so
                // callers should check for both.
                return array
            }
        } catch (e: Throwable) {
            LogUtil.e("Track.BalanceEventDaoProviderImpl", "appId=[$appId] queryBalanceRCompleteness: error=$e")
            return null
        }
        // This is reached only when the provider call returned a null Bundle.
        return null
    }

    // Serializes the records to JSON and asks the provider to remove them.
    override fun removeEntities(list: List<Event>?) {
        // A null or empty list skips the provider call entirely.
        if (list.isNullOrEmpty()) return
        // An exception while building the JSON strings or making the call is logged and drops the
        // whole batch. No partial list is ever sent.
        list.runCatching {
            val array = arrayListOf<String>()
            list.forEach {
                JSONObject().apply {
                    // These keys match the ones the query methods parse, so a row read from a
                    // query can be passed back here to remove it.
                    put("_id", it._id)
                    put("eventTime", it.eventTime)
                    put("createNum", it.createNum)
                    put("uploadNum", it.uploadNum)
                    put("sequenceId", it.sequenceId)
                }.apply {
                    array.add(toString())
                }
            }
            context.contentResolver.call(
                BalanceEventUris.CONTENT_URI,
                "removeBalance",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putStringArrayList("balanceList", array)
                })
        }.onFailure {
            LogUtil.e("Track.BalanceEventDaoProviderImpl", "appId=[$appId] removeBalance: error=$it")
        }
    }

    /**
     * This works the same way as getRealtimeCompleteness, but with the queryBalanceCompleteness
     * method and result key. An unparsable entry is skipped, and an empty input gives null.
     */
    override fun getCompleteness(): List<BalanceCompleteness>? {
        try {
            val b = context.contentResolver.call(
                BalanceEventUris.CONTENT_URI,
                "queryBalanceCompleteness",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                })
            if (b != null) {
                val data = b.getStringArrayListSafely("queryBalanceCompletenessData")
                if (data.isNullOrEmpty()) return null
                val array = ArrayList<BalanceCompleteness>()
                data.forEach {
                    it.runCatching {
                        JSONObject(this)
                    }.mapCatching { json ->
                        BalanceCompleteness(
                            json.optLong("_id"),
                            json.optLong("eventTime"),
                            json.optLong("createNum"),
                            json.optLong("uploadNum"),
                            json.optString("sequenceId")
                        )
                    }.onSuccess { event ->
                        array.add(event)
                    }
                }

                return array
            }
        } catch (e: Throwable) {
            LogUtil.e("Track.BalanceEventDaoProviderImpl", "appId=[$appId] queryBalanceCompleteness: error=$e")
            return null
        }
        return null
    }

    /**
     * Only appId is sent, so the provider alone decides which rows count as overdue and are
     * removed.
     */
    override fun clear() {
        context.runCatching {
            contentResolver.call(
                BalanceEventUris.CONTENT_URI,
                "cleanOverdueBalance",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                })
        }.onFailure {
            LogUtil.e("Track.BalanceEventDaoProviderImpl", "appId=[$appId] cleanOverdueBalance: error=$it")
        }
    }

    /**
     * The arguments are forwarded without checks, so zero or negative values of num reach the
     * provider unchanged.
     */
    override fun insertCreateCompleteness(
        eventTime: Long,
        num: Long,
        uploadType: Int
    ) {
        context.runCatching {
            contentResolver.call(
                BalanceEventUris.CONTENT_URI,
                "insertBalanceCreateCount",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putLong("eventTime", eventTime)
                    putLong("num", num)
                    putInt("uploadType", uploadType)
                })
        }.onFailure {
            // This logs through LogUtil.error with a null third argument, while the other methods
            // call LogUtil.e.
            LogUtil.error("Track.BalanceEventDaoProviderImpl", "appId=[$appId] insertBalanceCreateCount: error=$it", null)
        }
    }

    /**
     * This is the same read-and-parse flow for the hash table, using queryBalanceHashCompleteness
     * and its result key. Failures give null, and each entry is parsed independently.
     */
    override fun getHashCompleteness(): List<BalanceHashCompleteness>? {
        try {
            val b = context.contentResolver.call(
                BalanceEventUris.CONTENT_URI,
                "queryBalanceHashCompleteness",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                })
            if (b != null) {
                val data = b.getStringArrayListSafely("queryBalanceHashCompletenessData")
                if (data.isNullOrEmpty()) return null
                val array = ArrayList<BalanceHashCompleteness>()
                data.forEach {
                    it.runCatching {
                        JSONObject(this)
                    }.mapCatching { json ->
                        BalanceHashCompleteness(
                            json.optLong("_id"),
                            json.optLong("eventTime"),
                            json.optLong("createNum"),
                            json.optLong("uploadNum"),
                            json.optString("sequenceId")
                        )
                    }.onSuccess { event ->
                        array.add(event)
                    }
                }

                return array
            }
        } catch (e: Throwable) {
            LogUtil.e("Track.BalanceEventDaoProviderImpl", "appId=[$appId] queryBalanceHashCompleteness: error=$e")
            return null
        }
        return null
    }

    override fun insertUploadCompleteness(eventTime: Long, num: Long, uploadType: Int) {
        // Sends insertBalanceUploadCount with the same extras as insertCreateCompleteness. Only the
        // method name differs.
        context.runCatching {
            contentResolver.call(
                BalanceEventUris.CONTENT_URI,
                "insertBalanceUploadCount",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putLong("eventTime", eventTime)
                    putLong("num", num)
                    putInt("uploadType", uploadType)
                })
        }.onFailure {
            LogUtil.e("Track.BalanceEventDaoProviderImpl", "appId=[$appId] insertBalanceUploadCount: error=$it")
        }
    }
}
