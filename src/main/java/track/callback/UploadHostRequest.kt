/*
 * Carries the inputs of one per-bean upload: appId, the chosen upload host, the bean and the
 * remote-config manager. backupHost is fixed to an empty string, the appId's balance runner is
 * fetched on construction, and a TrackUploadRequest is built lazily.
 */
package track.callback

import app.balance.BalanceTaskRunner
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.upload.request.TrackUploadRequest
import track.TrackApi

internal class UploadHostRequest(
    val appId: Long,
    val uploadHost: String,
    val trackBean: TrackBean,
    val remoteConfigManager: RemoteConfigManager
) {
    val backupHost = ""

    private val uploadRequest: BalanceTaskRunner = TrackApi.getInstance(appId).trackBalanceManager

    private val trackUploadRequest: TrackUploadRequest by lazy(LazyThreadSafetyMode.PUBLICATION) {
        TrackUploadRequest(appId)
    }
}
