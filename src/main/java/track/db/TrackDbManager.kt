package track.db

import app.balance.BalanceDao as BalanceEventDao
import app.balance.ContentBalanceEventDao as BalanceEventDaoRemote
import app.balance.TrackBalanceStore as BalanceEventDaoImpl
import app.database.DatabaseConfig
import app.database.DatabaseWrapper
import app.defaults.SharedDefaults
import app.prinodor.holder.ProcessUtils
import base.BaseHolder
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import core.ConfigProvider
import track.event.dao.TrackEventDao
import track.event.dao.TrackEventDaoImpl
import track.event.dao.TrackEventDaoProviderImpl as TrackEventDaoRemote
import java.io.File

internal class TrackDbManager(private val appId: Long) {
    /**
     * This must stay lazy because the database property below reads it during construction, after
     * isMainProcess is assigned. An eager initializer here would see that field still false.
     */
    private val dbName: String by lazy {
        // Trace text; it is built but not emitted
        val trace = "dbName: ${ProcessUtils.isMainProcess}, $isMainProcess"
        // For appId 5 in a non-main process whose global app id is 3, this gives
        // "track_sqlite_3_5"; otherwise it gives "track_sqlite_5".
        if (!ProcessUtils.isMainProcess && isMainProcess) {
            "track_sqlite_${ProcessUtils.getSafeProcessName()}_$appId"
        } else {
            "track_sqlite_$appId"
        }
    }

    // Always selects the local database DAO implementations
    private val isMainProcess = true

    /**
     * The database is opened eagerly in the constructor, at schema version 4, with the eight
     * tables in entityClasses.
     */
    private val database: DatabaseWrapper =
        DatabaseWrapper(
            ConfigProvider.context,
            DatabaseConfig(
                dbName,
                4,
                entityClasses,
                DbOpenCallback()
            )
        ).apply {
            SharedDefaults.defaults.log(
                "TrackDbManager",
                "tapDatabase create in threadId=${Thread.currentThread().id}",
                null
            )
            // This runs once, before either lazy DAO can use the connection.
            this.openHelper.setWriteAheadLoggingEnabled(false)
        }

    /**
     * It is resolved from the same dbName, so it names the file the database opens.
     */
    private val databaseFile: File = ConfigProvider.context.getDatabasePath(dbName)

    inner class DbOpenCallback : BaseHolder() {
    }

    /**
     * The log shows the global process flag, which can differ from the isMainProcess field that
     * picks the branch.
     */
    val trackDataDao: TrackEventDao by lazy {
        SharedDefaults.defaults.log(
            "TrackDbManager",
            "appId=$appId" + "," + "  trackDataDao isMainProcess=${ProcessUtils.isMainProcess}",
            null
        )
        if (isMainProcess) {
            TrackEventDaoImpl(
                appId, database, databaseFile
            )
        } else {
            TrackEventDaoRemote(
                appId, ConfigProvider.context
                )
        }
    }

    val balanceDataDao: BalanceEventDao by lazy {
        SharedDefaults.defaults.log(
            "TrackDbManager",
            "appId=$appId" + "," + " balanceDataDao isMainProcess=${ProcessUtils.isMainProcess}",
            null
        )
        if (isMainProcess) {
            BalanceEventDaoImpl(
                appId, database
            )
        } else {
            BalanceEventDaoRemote(
                appId, ConfigProvider.context
            )
        }
    }

    private companion object {
        private val entityClasses =
            arrayOf(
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
