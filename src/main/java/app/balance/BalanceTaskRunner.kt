/*
 * Bundles an app id, a balance DAO and remote config with two single-thread executors, so record
 * tasks and upload tasks each run one at a time, in the order they are submitted.
 */
package app.balance

import app.balance2.BalanceDao
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class BalanceTaskRunner(
    val appId: Long,
    val balanceEventDao: BalanceDao,
    val remoteConfigManager: RemoteConfigManager
) {

    /**
     * Each thread name includes appId, so one runner's threads can be told apart from another's.
     */
    val recordExecutor: ExecutorService =
        Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "track_balance_record_task_${appId}")
        }

    val uploadExecutor: ExecutorService =
        Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "track_balance_upload_task_${appId}")
        }

}
