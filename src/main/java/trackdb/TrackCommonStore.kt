/*
 * Holds one lazily opened common tracking database, at schema version 1 with AppConfig and AppIds
 * tables, and exposes it only through commonDao. The first read of commonDao builds the database,
 * which in turn first reads the application context. In the main process the file is
 * "track_sqlite_common". Other processes append their safe process name, so each process gets its
 * own file.
 */
package trackdb

import android.content.Context
import app.prinodor.holder.ConfigHolder
import app.prinodor.holder.ProcessUtils
import app.registry.AppContextHolder
import base.BaseHolder
import com.heytap.baselib.database.TapDatabase
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import commondao.AppConfigDao
import commondao.CommonDaoImpl

object TrackCommonStore {

    private val context: Context by lazy(LazyThreadSafetyMode.PUBLICATION) {
        AppContextHolder.context
    }

    /**
     * With PUBLICATION mode, threads that race on first access may each build a TapDatabase, but
     * only the first one stored is kept.
     */
    private val commonDatabase by lazy(LazyThreadSafetyMode.PUBLICATION) {
        TapDatabase(
            context,
            k1.do__2(
                databaseName,
                1,
                arrayOf(
                    AppConfig::class.java,
                    AppIds::class.java
                ),
                CommonDbOpenHelper()
            )
        ).also {
            ConfigHolder.defaultConfig.log(
                "TrackCommonDbManager",
                "tapDatabase create in threadId=" + Thread.currentThread().id,
                null
            )
        }
    }

    val commonDao: AppConfigDao by lazy(LazyThreadSafetyMode.PUBLICATION) {
        CommonDaoImpl(commonDatabase)
    }

    /**
     * 数据库名称
     */
    private val databaseName: String =
        if (!ProcessUtils.isMainProcess2()) {
            "track_sqlite_common_${ProcessUtils.getSafeProcessName()}"
        } else {
            "track_sqlite_common"
        }

    /**
     * An empty BaseHolder subclass that is passed as the open helper for the database.
     */
    class CommonDbOpenHelper : BaseHolder() {

    }
}
