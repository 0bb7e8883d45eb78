package app.track

import app.balance2.BalanceTaskExecutors
import app.cache2.CacheManager
import app.defaults.LogHolder
import app.event.EventData
import app.prinodor.holder.getEventClass
import app.text.StringUtils
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigInfo
import kotlin.LazyThreadSafetyMode
import track.TrackApi
import track.event.dao.TrackEventDao
import track.upload.request.TrackUploadRequest

/**
 * A task to upload track events to a backend server based on specific configurations.
 * @param appId The application ID.
 * @param eventUploadType The upload type of the track events.
 * @param eventTrackDataType The data type of the track events.
 * @param eventNetworkType The network type for the upload event.
 * @param trackEventDao Data access object for track events.
 * @param remoteConfigManager Manager for remote configuration settings.
 */
class UploadTask(
    private val appId: Long,
    private val eventUploadType: Int,
    private val eventTrackDataType: Int,
    eventNetworkType: EventNetType,
    private val trackEventDao: TrackEventDao,
    private val remoteConfigManager: RemoteConfigInfo,
) {
    /** URL for uploading track events based on data type. */
    var uploadHost = ""

    /**
     * Looked up once, at construction, from TrackApi for this appId.
     */
    private val trackConfig: BalanceTaskExecutors = TrackApi.getInstance(appId).trackBalanceManager

    /**
     * Chosen at construction from the network type code and upload type; the network type itself
     * is not kept.
     */
    private val uploadStrategyClass: Class<out EventData?> =
        getEventClass(eventNetworkType.code, eventUploadType) as Class<out EventData?>

    /**
     * With PUBLICATION, concurrent first accesses may each build a request, but all callers see
     * the one stored first.
     */
    private val trackUploadRequest by lazy(LazyThreadSafetyMode.PUBLICATION) { TrackUploadRequest(appId) }

    /**
     * Executes the upload process. Determines the appropriate upload URL, handles logging,
     * and clears remote configuration.
     */
    fun upload() {
        // Determine upload URL based on data type
        uploadHost =
            if (eventTrackDataType == 0) {
                // Data type 0 reads the config name; every other data type, not only 1, reads the
                // config data.
                remoteConfigManager.getConfigName()
            } else {
                remoteConfigManager.getConfigData()
            }

        // Backup URL is always empty
        val backupUrl = ""

        // Hosts are checked before uploading
        if (!StringUtils.isValid(uploadHost) || (backupUrl.isNotEmpty() && !StringUtils.isValid(backupUrl))) {
            // checkUploadReady runs before the NullPointerException propagates, so a caller
            // running several tasks in a row stops at the first failure.
            CacheManager.checkUploadReady()
            throw NullPointerException()
        }
        LogHolder.logger.log("TrackUpload", "appId[$appId] dataType[$eventTrackDataType] uploadHost is null or blank")
        // Reached only when uploadHost passes isValid and backupUrl is empty or valid.
        remoteConfigManager.clear()
    }
}
