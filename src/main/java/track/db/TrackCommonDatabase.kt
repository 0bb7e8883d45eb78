package track.db

import callback.DatabaseCallback
import com.heytap.baselib.database.TapDatabase
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import common.CommonDaoImpl
import common.TrackCommonDao
import config.ConfigProvider
import k1.do__2
import util.GlobalConfig
import util.LogHolder

internal object TrackCommonDatabase {
    /**
     * Non-main processes add the app id to the name, so each process gets its own database file.
     */
    val dbName: String =
        if (!GlobalConfig.isMainProcess()) {
            "track_sqlite_common_${GlobalConfig.appId()}"
        } else {
            "track_sqlite_common"
        }

    /**
     * The database is built once, on first use, and the log records which thread opened it.
     */
    private val commonDatabase by lazy {
        TapDatabase(
            context,
            do__2(
                dbName,
                1,
                arrayOf(
                    AppConfig::class.java,
                    AppIds::class.java
                ),
                CommonDbCallback()
            )
        ).also {
            LogHolder.logger.log(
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
        ConfigProvider.context()
    }

    val commonDao: TrackCommonDao by lazy { CommonDaoImpl(commonDatabase) }

    class CommonDbCallback : DatabaseCallback() {
    }
}
