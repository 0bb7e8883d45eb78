/*
 * Exposes balance counters to other components through ContentProvider.call only; the cursor and
 * row methods below are stubs. call reads appId from extras and dispatches on the method string to
 * a private handler. Each handler works through
 * TrackApi.getInstance(appId).trackDbManager.balanceDataDao. Query handlers turn rows into JSON
 * strings inside a Bundle, and removeBalance parses that same JSON shape back, so a caller can
 * query rows and later hand them back for removal.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.oplus.nearx.track.internal.storage.BaseStorageProvider
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness

import org.json.JSONObject

import styleable.getIntSafely
import styleable.getLongSafely
import styleable.getStringArrayListSafely

import track.TrackApi

class BalanceEventProvider : BaseStorageProvider() {

    /**
     * Returns null when extras are absent, appId is 0, the method is unknown or a handler throws,
     * so callers cannot tell these apart from handlers that always return null.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (extras == null) return null

        val appId: Long = extras.getLongSafely("appId")
        // An appId of 0 is rejected. Each valid appId selects its own TrackApi instance.
        if (appId == 0L) return null
        // Catching Throwable keeps DAO or JSON failures from reaching the caller; they surface
        // only as a null result.
        return try {
            when (method) {
                // 缺失均衡值入库
                "insertBalanceCreateCount" -> insertBalanceCreateCount(appId, extras)

                // 计数值入库
                "insertBalanceUploadCount" -> insertBalanceUploadCount(appId, extras)

                // 查询缺失均衡值
                "queryBalanceCompleteness" -> queryBalanceCompleteness(
                    appId,
                    extras
                )

                // 查询缺失均衡值
                "queryBalanceHashCompleteness" -> queryBalanceHashCompleteness(
                    appId,
                    extras
                )

                // 查询缺失均衡值
                "queryBalanceRCompleteness" -> queryBalanceRealtimeCompleteness(
                    appId,
                    extras
                )

                // 移除均衡值
                "removeBalance" -> removeBalance(appId, extras)

                // 清除过期均衡值
                "cleanOverdueBalance" -> cleanOverdueBalance(appId, extras)

                else -> null
            }
        } catch (e: Throwable) {
            null
        }
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Cursor queries are unsupported; reads go through the query handlers reached from call.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    /**
     * Reads eventTime, num and uploadType from extras, with 0 given as the uploadType fallback,
     * and passes uploadType to the DAO as the balance type.
     */
    private fun insertBalanceCreateCount(appId: Long, extras: Bundle): Bundle? {
        val eventTime = extras.getLongSafely("eventTime")
        val num = extras.getLongSafely("num")
        val balanceType = extras.getIntSafely("uploadType", 0)

        TrackApi.getInstance(appId).trackDbManager.balanceDataDao
            .insertCreateCompleteness(eventTime, num, balanceType)
        return null
    }

    /**
     * Same extras keys as insertBalanceCreateCount, but the count goes to the upload side through
     * insertUploadCompleteness.
     */
    private fun insertBalanceUploadCount(appId: Long, extras: Bundle): Bundle? {
        val eventTime = extras.getLongSafely("eventTime")
        val num = extras.getLongSafely("num")
        val balanceType = extras.getIntSafely("uploadType", 0)
        TrackApi.getInstance(appId).trackDbManager.balanceDataDao
            .insertUploadCompleteness(eventTime, num, balanceType)
        return null
    }

    /**
     * A null DAO result gives a null Bundle, while an empty list still gives a Bundle holding an
     * empty list. A row with _id 3, eventTime 1000, createNum 5, uploadNum 3 and sequenceId "7"
     * becomes {"_id":3,"eventTime":1000,"createNum":5,"uploadNum":3,"sequenceId":"7"}.
     */
    private fun queryBalanceCompleteness(appId: Long, extras: Bundle): Bundle? {
        val balanceCompleteness =
            TrackApi.getInstance(appId).trackDbManager.balanceDataDao.getCompleteness()
        if (balanceCompleteness != null) {
            val result = ArrayList<String>()
            for (balance in balanceCompleteness) {
                val json = JSONObject()
                json.put("_id", balance._id)
                json.put(
                    "eventTime",
                    balance.eventTime
                )
                json.put(
                    "createNum",
                    balance.createNum
                )
                json.put(
                    "uploadNum",
                    balance.uploadNum
                ) // 上传数
                json.put("sequenceId", balance.sequenceId)
                result.add(json.toString())
            }
            val bundle = Bundle()
            bundle.putStringArrayList("queryBalanceCompletenessData", result)
            return bundle
        }
        return null
    }

    /**
     * Same serialization, but rows come from getHashCompleteness and the list is stored under
     * queryBalanceHashCompletenessData, so callers must read the key that matches the method.
     */
    private fun queryBalanceHashCompleteness(appId: Long, extras: Bundle): Bundle? {
        val balanceCompleteness =
            TrackApi.getInstance(appId).trackDbManager.balanceDataDao.getHashCompleteness()
        if (balanceCompleteness != null) {
            val result = ArrayList<String>()
            for (balance in balanceCompleteness) {
                val json = JSONObject()
                json.put("_id", balance._id)
                json.put(
                    "eventTime",
                    balance.eventTime
                )
                json.put(
                    "createNum",
                    balance.createNum
                )
                json.put(
                    "uploadNum",
                    balance.uploadNum
                ) // 上传数
                json.put("sequenceId", balance.sequenceId)
                result.add(json.toString())
            }
            val bundle = Bundle()
            bundle.putStringArrayList("queryBalanceHashCompletenessData", result)
            return bundle
        }
        return null
    }

    /**
     * The result key uses the short form queryBalanceRCompletenessData, matching the method name
     * rather than this handler's name.
     */
    private fun queryBalanceRealtimeCompleteness(appId: Long, extras: Bundle): Bundle? {
        val balanceCompleteness =
            TrackApi.getInstance(appId).trackDbManager.balanceDataDao
                .getRealtimeCompleteness()
        if (balanceCompleteness != null) {
            val result = ArrayList<String>()
            for (balance in balanceCompleteness) {
                val json = JSONObject()
                json.put("_id", balance._id)
                json.put(
                    "eventTime",
                    balance.eventTime
                )
                json.put(
                    "createNum",
                    balance.createNum
                )
                json.put(
                    "uploadNum",
                    balance.uploadNum
                ) // 上传数
                json.put("sequenceId", balance.sequenceId)
                result.add(json.toString())
            }
            val bundle = Bundle()
            bundle.putStringArrayList("queryBalanceRCompletenessData", result)
            return bundle
        }
        return null
    }

    /**
     * Missing JSON keys fall back to the opt defaults, 0 or an empty string. An entry that is not
     * valid JSON is dropped on its own by runCatching, so one bad string does not abort the batch.
     */
    private fun removeBalance(appId: Long, extras: Bundle): Bundle? {
        val bundleList =
            extras.getStringArrayListSafely("balanceList")
        if (bundleList != null) {
            val cs = ArrayList<BalanceCompleteness>()
            for (bundle in bundleList) {
                val balanceCompleteness = kotlin.runCatching {
                    val reportJson = JSONObject(bundle)
                    BalanceCompleteness(
                        _id = reportJson.optLong("_id"),
                        eventTime = reportJson.optLong("eventTime"),
                        createNum = reportJson.optLong("createNum"),
                        uploadNum = reportJson.optLong("uploadNum"),
                        sequenceId = reportJson.optString("sequenceId")
                    )
                }.getOrNull()
                if (balanceCompleteness != null) cs.add(balanceCompleteness)
            }
            // Called even when no entry parsed and cs is empty.
            TrackApi.getInstance(appId).trackDbManager.balanceDataDao.removeEntities(cs)
        }
        return null
    }

    /**
     * Ignores extras; no time bound is passed, so what clear() removes is up to the DAO.
     */
    private fun cleanOverdueBalance(appId: Long, extras: Bundle): Bundle? {
        TrackApi.getInstance(appId).trackDbManager.balanceDataDao.clear()
        return null
    }

    /**
     * Row writes are stubs that report nothing affected; all writes go through call.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }
}
