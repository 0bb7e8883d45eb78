/*
 * Exposes app configuration and app id records to other processes through a ContentProvider's call
 * method, which routes a method name to one of five handlers. Query handlers read through the
 * shared DAO and pack the result into a Bundle, either as a JSON string under "appConfig" or as a
 * long array under "appIdsArray". Save handlers parse JSON from the "appConfig" or "appIds" extra,
 * write it through the same DAO and return null. The row-based provider operations are not served
 * and return empty results.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.oplus.nearx.track.internal.storage.BaseStorageProvider
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import app.defaults.SharedDefaults
import appstorage.AppConfigDao
import org.json.JSONObject
import styleable.getLongSafely
import styleable.getStringSafely
import track.db.TrackCommonDatabase

class TrackCommonProvider : BaseStorageProvider() {

    companion object {

        private const val TAG = "TrackCommonProvider"

    }

    /**
     * The DAO is resolved on first use. PUBLICATION mode lets concurrent callers each run the
     * initializer, but all of them see the first stored value.
     */
    private val commonDao: AppConfigDao by lazy(LazyThreadSafetyMode.PUBLICATION) {
        TrackCommonDatabase.commonDao
    }

    private fun queryAppConfig(extras: Bundle?): Bundle? {
        // Missing extras yield null, the same reply as when no row exists, so a caller cannot tell
        // the two cases apart.
        extras ?: return null

        val appId = extras.getLongSafely("appId")
        SharedDefaults.defaults.info(TAG, "queryAppConfig: appId=$appId", null)

        val appConfig = commonDao.getAppConfig(appId)
        if (null != appConfig) {
            val appConfigJson = AppConfig.toJson(appConfig).toString()
            SharedDefaults.defaults.info(TAG, "queryAppConfig: result=$appConfigJson", null)

            val result = Bundle()
            result.putString("appConfig", appConfigJson)
            return result
        }
        return null
    }

    private fun queryAppIds(): Bundle? {
        val appIds = commonDao.getAppIds()
        if (null != appIds) {
            SharedDefaults.defaults.info(TAG, "queryAppIds: result=$appIds", null)

            val result = Bundle()
            // Bundle carries numbers as a primitive long array, so the DAO result is converted
            // before it is packed.
            result.putLongArray("appIdsArray", appIds.toLongArray())
            return result
        }
        return null
    }

    private fun saveAppConfig(extras: Bundle?): Bundle? {
        extras ?: return null

        val appConfigJson = extras.getStringSafely("appConfig")
        if (null != appConfigJson) {
            SharedDefaults.defaults.info(TAG, "saveAppConfig: appConfigJson=$appConfigJson", null)

            // When fromJson returns null, nothing is written. The caller gets no signal either
            // way, because this method always returns null.
            AppConfig.fromJson(appConfigJson)?.let {
                commonDao.updateAppConfig(it)
            }
        }

        return null
    }

    private fun saveAppIds(extras: Bundle?): Bundle? {
        extras ?: return null

        val appIdsJson = extras.getStringSafely("appIds")
        if (null != appIdsJson) {
            SharedDefaults.defaults.info(TAG, "saveAppIds: appIdsJson=$appIdsJson", null)

            // Parsing is wrapped, so a malformed string drops the save instead of throwing.
            // optLong gives 0 for any absent key. For example, {"appId":5} saves a record whose
            // id, createTime and updateTime are all 0.
            kotlin.runCatching {
                val json = JSONObject(appIdsJson)
                AppIds(
                    id = json.optLong("_id"),
                    appId = json.optLong("appId"),
                    createTime = json.optLong("createTime"),
                    updateTime = json.optLong("updateTime"),
                )
            }.getOrNull()?.let {
                commonDao.saveAppIds(it)
            }
        }

        return null
    }

    /**
     * This reads the same "appConfig" key as saveAppConfig but stores the value through
     * insertAppConfig, which replaces only the custom head of an existing row.
     */
    private fun saveCustomHead(extras: Bundle?): Bundle? {
        extras ?: return null

        val appConfigJson = extras.getStringSafely("appConfig")
        if (null != appConfigJson) {
            SharedDefaults.defaults.info(TAG, "saveCustomHead: appConfigJson=$appConfigJson", null)

            AppConfig.fromJson(appConfigJson)?.let {
                commonDao.insertAppConfig(it)
            }
        }

        return null
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Any exception from a handler, including a DAO failure, becomes a null reply. An unknown
        // method name also returns null.
        return runCatching {
            when (method) {
                "queryAppConfig" -> queryAppConfig(extras)
                "queryAppIds" -> queryAppIds()
                "saveAppConfig" -> saveAppConfig(extras)
                "saveAppIds" -> saveAppIds(extras)
                "saveCustomHead" -> saveCustomHead(extras)
                else -> null
            }
        }.getOrNull()
    }

    /**
     * Row-based access is not served: delete and update report zero affected rows, and query,
     * insert and getType return null.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }
}
