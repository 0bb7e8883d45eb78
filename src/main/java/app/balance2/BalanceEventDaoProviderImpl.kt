/*
 * Routes balance-tracking storage calls to a content provider. Each method packs appId and its own
 * arguments into a Bundle and calls a named provider method through ContentResolver.call on
 * BalanceEventUris.CONTENT_URI. Writes send events as JSON strings. The three completeness queries
 * read a string list from the returned Bundle and parse each string into an entity. Every call
 * runs inside runCatching, so provider or parsing failures are logged through
 * ConfigHolder.defaultConfig rather than thrown, and in that case the queries return null.
 */
package app.balance2

import android.content.Context
import android.os.Bundle
import app.prinodor.holder.ConfigHolder
import app.event.Event
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import org.json.JSONObject
import track.provider.BalanceEventUris
import util.BundleUtils

/**
 * The class holds no state besides appId and context, and appId goes into every request Bundle
 * under "appId" so that the provider can keep each app's data apart.
 */
internal class BalanceEventDaoProviderImpl(
    private val appId: Long,
    private val context: Context
) : BalanceDao {

    override fun saveRecords(entityList: List<Event>?) {
        // A null or empty list returns at once, so the provider is never called with an empty
        // balanceList.
        if (entityList.isNullOrEmpty()) return
        runCatching {
            // The list holds one JSON string per event, in input order, because the Bundle carries
            // a string ArrayList rather than Event objects.
            val list = arrayListOf<String>()
            for (event in entityList) {
                // Only these five fields are sent, under the same key names that the completeness
                // queries read back.
                val jsonObj = JSONObject().apply {
                    put("_id", event._id)
                    put("eventTime", event.eventTime)
                    put("createNum", event.createNum)
                    put("uploadNum", event.uploadNum)
                    put("sequenceId", event.sequenceId)
                }
                list.add(jsonObj.toString())
            }
            // The provider method is "removeBalance", and any Bundle it returns is ignored.
            context.contentResolver.call(
                BalanceEventUris.CONTENT_URI,
                "removeBalance",null, Bundle().apply {
                    putLong("appId", appId)
                    putStringArrayList("balanceList", list)
                }
            )
        }.onFailure {
            ConfigHolder.defaultConfig.error(
                TAG,
                "appId=[$appId] removeBalance: error=$it",
                null
            )
        }
    }

    /**
     * Returns null when the provider returns no Bundle, when the data list is missing or empty, or
     * when the call throws; otherwise it returns the parsed entities.
     */
    override fun getCompleteness(): List<BalanceCompleteness>? {
        return runCatching {
            val bundle =
                context.contentResolver.call(
                    BalanceEventUris.CONTENT_URI,
                    "queryBalanceCompleteness",null, Bundle().apply {
                        putLong("appId", appId)
                    }
                )
            if (bundle == null) {
                return@runCatching null
            }
            // Results come back under "queryBalanceCompletenessData" as a list of JSON strings.
            val list = BundleUtils.getStringList(bundle, "queryBalanceCompletenessData")
            if (list.isNullOrEmpty()) {
                return@runCatching null
            }
            val entityList = arrayListOf<BalanceCompleteness>()
            for (s in list) {
                // Each entry is parsed inside its own runCatching, so a malformed entry is dropped
                // without logging and the rest still load; for example, a valid entry followed by
                // "bad" yields a list of one entity.
                runCatching {
                    val jsonObj = JSONObject(s)
                    // The opt getters never throw on missing keys: a missing or non-numeric number
                    // becomes 0, and a missing sequenceId becomes an empty string.
                    val id = jsonObj.optLong("_id")
                    val eventTime = jsonObj.optLong("eventTime")
                    val createNum = jsonObj.optLong("createNum")
                    val uploadNum = jsonObj.optLong("uploadNum")
                    val sequenceId = jsonObj.optString("sequenceId")
                    entityList.add(
                        BalanceCompleteness(
                            id,
                            eventTime,
                            createNum,
                            uploadNum,
                            sequenceId
                        )
                    )
                }
            }
            // If every entry failed to parse, the result is an empty list, not null.
            entityList
        }.onFailure {
            ConfigHolder.defaultConfig.error(
                TAG,
                "appId=[$appId] queryBalanceCompleteness: error=$it",
                null
            )
        }.getOrNull()
    }

    /**
     * Only appId is sent, to the provider method "cleanOverdueBalance"; no time bound is passed
     * from here.
     */
    override fun clearAll() {
        runCatching {
            context.contentResolver.call(
                BalanceEventUris.CONTENT_URI,
                "cleanOverdueBalance",null, Bundle().apply {
                    putLong("appId", appId)
                }
            )
        }.onFailure {
            ConfigHolder.defaultConfig.error(
                TAG,
                "appId=[$appId] cleanOverdueBalance: error=$it",
                null
            )
        }
    }

    /**
     * Sends eventTime, num and uploadType to "insertBalanceCreateCount". Unlike the other methods,
     * it logs failures at warn level rather than error.
     */
    override fun deleteRange(eventTime: Long, num: Long, uploadType: Int) {
        runCatching {
            context.contentResolver.call(
                BalanceEventUris.CONTENT_URI,
                "insertBalanceCreateCount",null, Bundle().apply {
                    putLong("appId", appId)
                    putLong("eventTime", eventTime)
                    putLong("num", num)
                    putInt("uploadType", uploadType)
                }
            )
        }.onFailure {
            ConfigHolder.defaultConfig.warn(
                TAG,
                "appId=[$appId] insertBalanceCreateCount: error=$it",
                null
            )
        }
    }

    /**
     * Follows the same steps as getCompleteness, but calls "queryBalanceHashCompleteness", reads
     * "queryBalanceHashCompletenessData" and builds BalanceHashCompleteness entities.
     */
    override fun getHashCompleteness(): List<BalanceHashCompleteness>? {
        return runCatching {
            val bundle = context.contentResolver.call(
                BalanceEventUris.CONTENT_URI,
"queryBalanceHashCompleteness",null,Bundle().apply {
                    putLong("appId", appId)
                }
            )

            if (bundle == null) return@runCatching null
            val list = BundleUtils.getStringList(bundle, "queryBalanceHashCompletenessData")

            if (list.isNullOrEmpty()) return@runCatching null
            val entityList = arrayListOf<BalanceHashCompleteness>()
            for (s in list) {
                runCatching {
                    val jsonObj = JSONObject(s)
                    val id = jsonObj.optLong("_id")
                    val eventTime = jsonObj.optLong("eventTime")
                    val createNum = jsonObj.optLong("createNum")
                    val uploadNum = jsonObj.optLong("uploadNum")
                    val sequenceId = jsonObj.optString("sequenceId")
                    entityList.add(
                        BalanceHashCompleteness(
                            id,
                            eventTime,
                            createNum,
                            uploadNum,
                            sequenceId
                        )
                    )
                }
            }
            entityList
        }.onFailure {
            ConfigHolder.defaultConfig.error(
                TAG,
                "appId=[$appId] queryBalanceHashCompleteness: error=$it",
                null
            )
        }.getOrNull()
    }

    /**
     * Follows the same steps as getCompleteness, but calls "queryBalanceRCompleteness", reads
     * "queryBalanceRCompletenessData" and builds BalanceRealtimeCompleteness entities.
     */
    override fun getRealtimeCompleteness(): List<BalanceRealtimeCompleteness>? {
        return runCatching {
            val bundle = context.contentResolver.call(
                BalanceEventUris.CONTENT_URI,
                "queryBalanceRCompleteness",null, Bundle().apply {
                    putLong("appId", appId)
                }
            )
            if (bundle == null) return@runCatching null
            val list = BundleUtils.getStringList(bundle, "queryBalanceRCompletenessData")

            if (list.isNullOrEmpty()) return@runCatching null
            val entityList = arrayListOf<BalanceRealtimeCompleteness>()
            for (s in list) {
                runCatching {
                    val jsonObj = JSONObject(s)
                    val id = jsonObj.optLong("_id")
                    val eventTime = jsonObj.optLong("eventTime")
                    val createNum = jsonObj.optLong("createNum")
                    val uploadNum = jsonObj.optLong("uploadNum")
                    val sequenceId = jsonObj.optString("sequenceId")
                    entityList.add(
                        BalanceRealtimeCompleteness(
                            id,
                            eventTime,
                            createNum,
                            uploadNum,
                            sequenceId
                        )
                    )
                }
            }
            entityList
        }.onFailure {
            ConfigHolder.defaultConfig.error(
                TAG,
                "appId=[$appId] queryBalanceRCompleteness: error=$it",
                null
            )
        }.getOrNull()
    }

    /**
     * Sends the same three arguments as deleteRange, but to "insertBalanceUploadCount", and logs
     * failures at error level.
     */
    override fun updateRange(eventTime: Long, num: Long, uploadType: Int) {
        runCatching {
            context.contentResolver.call(
                BalanceEventUris.CONTENT_URI, "insertBalanceUploadCount",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putLong("eventTime", eventTime)
                    putLong("num", num)
                    putInt("uploadType", uploadType)
                }
            )
        }.onFailure {
            ConfigHolder.defaultConfig.error(
                TAG,
                "appId=[$appId] insertBalanceUploadCount: error=$it",
                null
            )
        }
    }

    companion object {
        /**
         * Every failure log uses this tag, and each message includes appId and the provider method
         * name.
         */
        private const val TAG = "Track.BalanceEventDaoProviderImpl"
    }
}
