package track.db

import app.database.DatabaseConfig
import app.database.DatabaseWrapper
import app.defaults.SharedDefaults
import app.prinodor.holder.ProcessUtils
import appstorage.AppConfigDao
import appstorage.AppInfoStorage
import base.BaseHolder
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import core.ConfigProvider

internal object TrackCommonDatabase {
    /**
     * Non-main processes add the app id to the name, so each process gets its own database file.
     */
    val dbName: String =
        if (!ProcessUtils.isMainProcess) {
            "track_sqlite_common_${ProcessUtils.getSafeProcessName()}"
        } else {
            "track_sqlite_common"
        }

    /**
     * The database is built once, on first use, and the log records which thread opened it.
     */
    private val commonDatabase by lazy {
        DatabaseWrapper(
            context,
            DatabaseConfig(
                dbName,
                1,
                arrayOf(
                    AppConfig::class.java,
                    AppIds::class.java
                ),
                CommonDbCallback()
            )
        ).also {
            SharedDefaults.defaults.log(
                "TrackCommonDbManager",
                "tapDatabase create in threadId=${Thread.currentThread().id}",
                null
            )
        }
    }

    /**
     * Both this and the database are lazy, so their declaration order does not matter.
     */
    private val context by lazy {
        ConfigProvider.context
    }

    val commonDao: AppConfigDao by lazy { AppInfoStorage(commonDatabase) }

    class CommonDbCallback : BaseHolder() {
    }
}
