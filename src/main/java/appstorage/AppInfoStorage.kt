/*
 * Persists app ids and per-app configuration through the database wrapper, and keeps an in-memory
 * set of app ids so repeated full reads are avoided. Every write and every database read runs
 * under one lock, so one caller's query-then-update-or-insert steps cannot interleave with
 * another's. A non-null query result selects the update path; otherwise the whole object is
 * inserted. getAppIds fills the id set from the table on first use, and saveAppIds extends the set
 * only after that.
 */
package appstorage

import android.content.ContentValues
import app.config.RequestOptions
import app.database.DatabaseWrapper
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.LazyThreadSafetyMode

class AppInfoStorage(private val database: DatabaseWrapper) : AppConfigDao {
    /**
     * Serializes the query-then-write sequences; getAppIds reads the cache without taking it.
     */
    private val lock = Any()
    /**
     * With PUBLICATION, more than one set may be built under contention, but only one is kept and
     * used.
     */
    private val appIdsCache by lazy(LazyThreadSafetyMode.PUBLICATION) {
        CopyOnWriteArraySet<Long>()
    }

    override fun saveAppIds(appIds: AppIds) {
        synchronized(lock) {
                val appIdsList = database.query(
                    RequestOptions("app_id=${appIds.appId}", null, null, 251),
                    AppIds::class.java
                )
                if (appIdsList != null) {

                    // On the update path only update_time changes, so the stored create time and
                    // other columns stay as they were.
                    val values = ContentValues().apply {
                        put("update_time", System.currentTimeMillis())
                    }
                    database.update(values, "app_id=${appIds.appId}", AppIds::class.java)
                } else {
                    // Both times come from one clock read, so a fresh row has equal create and
                    // update times.
                    appIds.apply {
                        createTime = System.currentTimeMillis()
                        updateTime = createTime
                    }
                    database.insertAll((listOf(appIds)))
                }
                // Once the stored ids are cached, the id is added on both paths, so getAppIds can
                // answer from memory.
                if (appIdsCache.isNotEmpty()) {
                    appIdsCache.add(appIds.appId)
                }

        }
    }

    override fun updateAppConfig(appConfig:AppConfig) {
        synchronized(lock) {
                val appIdsList = database.query(
                    RequestOptions("app_id=${appConfig.appId}", null, null, 251),
                    AppConfig::class.java
                )
                if (appIdsList != null) {
                    val values = ContentValues().apply {
                        // A blank customHead keeps the stored value, while channel is always
                        // overwritten.
                        if (!appConfig.customHead.isBlank()) {
                            put("custom_head",  appConfig.customHead)
                        }

                        put("channel", appConfig.channel)
                    }
                    database.update(values, "app_id=${appConfig.appId}", AppConfig::class.java)
                } else {
                    database.insertAll(listOf(appConfig))
                }

        }
    }

    override fun getAppIds(): Array<Long>? {
        // Returns a snapshot array, so later changes to the set do not show up in it.
        if (appIdsCache.isNotEmpty()) {
            return appIdsCache.toTypedArray()
        } else {
            synchronized(lock) {
                val appTotalCount = database.query(
                    RequestOptions(null, null, null, 255),
                    AppIds::class.java
                )
                var ls: Array<Long>? = null
                appTotalCount?.let { list ->
                    val appIdList: MutableList<Long> =
                        ArrayList(list.size)
                    for (it in list) {
                        appIdList.add(it.appId)
                    }
                    // An empty table leaves the set empty, so the next call queries again.
                    appIdsCache.addAll(appIdList)
                    return appIdList.toTypedArray()
                }
                // Reached only when the query result is null.
                return ls
            }
        }
    }

    override fun getAppConfig(appId: Long): AppConfig? {
        synchronized(lock) {
            val appIdsList =
                database.query(
                    RequestOptions("app_id=${appId}", null, null, 251),
                    AppConfig::class.java
                )
            val it = appIdsList
            // Only the first row is returned; a null or empty result gives null.
            if (it != null && it.isNotEmpty()) return it[0]
            return null
        }
    }

    override fun insertAppConfig(data: AppConfig) {
        synchronized(lock) {
                val appIdsList = database.query(
                    RequestOptions("app_id=${data.appId}", null, null, 251),
                    AppConfig::class.java
                )
                if ((appIdsList) != null)   {

                    val values = ContentValues().apply {
                        // Unlike updateAppConfig, this writes custom_head even when it is blank
                        // and leaves channel untouched.
                        put("custom_head", data.customHead)
                    }
                    database.update(values, "app_id=${data.appId}", AppConfig::class.java)
                } else {
                    database.insertAll(listOf(data))
                    return
                }

        }
    }
}
