/*
 * Logs an error from the cloud card config subscription together with its throwable.
 */
package app.cardconfig.sync

import app.log2.CardLog

internal object CloudSyncErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        CardLog.errorWithThrowable("CardConfigRepository", "subscribeCloudCardConfigs error", e)
    }
}
