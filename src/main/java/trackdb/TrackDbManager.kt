/*
 * Manages one tracking database per appId, with eight track and balance tables at schema version
 * 4. The database is opened as soon as an instance is built, and the DAOs are created lazily on
 * top of it. Because isMainProcess is fixed at true, both DAO getters take the branch that uses
 * the local database.
 */
package trackdb

import app.prinodor.holder.ConfigHolder
import app.prinodor.holder.ProcessUtils
import app.registry.AppContextHolder
import app.track.event.TrackEventDao
import app.track.event.TrackEventDaoImpl
import app.track.event.TrackEventProviderDao
import app.balance2.BalanceDao
import app.balance2.BalanceDao2
import app.balance2.BalanceEventDaoProviderImpl
import base.BaseHolder
import com.heytap.baselib.database.TapDatabase
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import java.io.File

class TrackDbManager(private val appId: Long) {

    /**
     * This field is set to true and is never changed, so it decides the name and DAO branches
     * below.
     */
    private val isMainProcess: Boolean = true

    /**
     * 获取数据库名称
     */
    private val databaseName: String by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // For appId 7 in a process named "p" that ProcessUtils does not report as main, the name
        // is "track_sqlite_p_7". In the main process it is "track_sqlite_7".
        if (!ProcessUtils.isMainProcess2() && isMainProcess) {
            "track_sqlite_${ProcessUtils.getSafeProcessName()}_$appId"
        } else {
            "track_sqlite_$appId"
        }
    }

    /**
     * This is built eagerly when the object is constructed. It reads the lazy databaseName and the
     * companion's entityClasses, both of which are ready by then.
     */
    private val database = TapDatabase(
            AppContextHolder.context,
            k1.do__2(
                databaseName,
                4,
                entityClasses,
                TrackDbOpenHelper()
            )
        ).also {
            ConfigHolder.defaultConfig.log(
                "TrackDbManager",
                "tapDatabase create in threadId=" + Thread.currentThread().id,
                null
            )
            // Write-ahead logging is turned off on the helper right after creation, before any DAO
            // can use the database.
            it.mDbHelper.setWriteAheadLoggingEnabled(false)
        }

    /**
     * Uses the same databaseName, so this is the path Android assigns to that name.
     */
    private val databaseFile: File = AppContextHolder.context.getDatabasePath(databaseName)

    val trackDataDao: TrackEventDao by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // The log shows the result from ProcessUtils, which may differ from the isMainProcess
        // field that picks the branch.
        ConfigHolder.defaultConfig.log(
            "TrackDbManager", "appId=" + appId + "" +
                    ",  trackDataDao isMainProcess=" + ProcessUtils.isMainProcess2(), null)
        if (isMainProcess) {
            TrackEventDaoImpl(appId, database, databaseFile)
        } else {
            TrackEventProviderDao(appId, AppContextHolder.context)
        }
    }
    val balanceDataDao: BalanceDao by lazy(LazyThreadSafetyMode.PUBLICATION) {
        ConfigHolder.defaultConfig.log(
            "TrackDbManager", "appId=" + appId + ""
                    + ", balanceDataDao isMainProcess=" + ProcessUtils.isMainProcess2(), null)
        if (isMainProcess) {
            BalanceDao2(appId, database)
        } else {
            BalanceEventDaoProviderImpl(appId, AppContextHolder.context)
        }
    }

    inner class TrackDbOpenHelper : BaseHolder() {}

    companion object {

        /**
         * These are the entity tables registered with the version 4 schema: five track event
         * tables and three balance tables.
         */
        private val entityClasses = arrayOf<Class<out Any>>(
            TrackEventAllNet::class.java,
            TrackEventWifi::class.java,
            TrackEventRealTime::class.java,
            TrackEventHashWifi::class.java,
            TrackEventHashAllNet::class.java,
            BalanceCompleteness::class.java,
            BalanceRealtimeCompleteness::class.java,
            BalanceHashCompleteness::class.java
        )
    }
}
