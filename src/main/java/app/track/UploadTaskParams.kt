package app.track

import app.balance2.BalanceTaskExecutors
import app.cache2.CacheManager
import app.defaults.LogHolder
import app.text.StringUtils
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigInfo
import kotlin.LazyThreadSafetyMode
import track.TrackApi
import track.upload.request.TrackUploadRequest

/**
 * Class representing the parameters required for a upload task.
 */
class UploadTaskParams(
    val appId: Long,
    private val uploadHost: String,
    private val trackBean: TrackBean,
    val remoteConfigManager: RemoteConfigInfo,
) {

    /**
     * Fixed empty backup host; tryUpload validates it only when it is set.
     */
    private val backupHost: String = ""

    private val trackConfig: BalanceTaskExecutors = TrackApi.getInstance(appId).trackBalanceManager

    /**
     * With PUBLICATION, the request may be built more than once under concurrent first access; the
     * first stored value is kept.
     */
    private val trackUploadRequest by lazy(mode = LazyThreadSafetyMode.PUBLICATION) { TrackUploadRequest(appId) }

    fun tryUpload() {
        // Check the hosts before uploading
        if (!StringUtils.isValid(uploadHost) || (backupHost.isNotEmpty() && !StringUtils.isValid(backupHost))) {
            // checkUploadReady runs before the NullPointerException propagates out of recordTrack
            // to its caller.
            CacheManager.checkUploadReady()
            throw NullPointerException()
        }
        LogHolder.logger.log("TrackUpload", "appId[$appId] dataType[${trackBean.data_type}] uploadHost&&backupHost is null or blank")
        // Reached only when uploadHost, and backupHost if set, pass isValid.
        remoteConfigManager.clear()
    }
}
