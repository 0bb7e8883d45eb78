/*
 * Keeps two single-thread executors per app id, one for record tasks and one for upload tasks, so
 * tasks of each kind run one at a time in submission order.
 */
package app.balance2

import app.balance.BalanceDao
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigInfo
import java.util.concurrent.Executors

internal class BalanceTaskExecutors(val appId: Long, val balanceEventDao: BalanceDao, val remoteConfigManager: RemoteConfigInfo) {

    val recordExecutor = Executors.newSingleThreadExecutor {
        Thread(it, "track_balance_record_task_$appId")
    } 

    val uploadExecutor = Executors.newSingleThreadExecutor {
        Thread(it, "track_balance_upload_task_$appId")
    }
}
