/*
 * Prepares an upload of tracked events for one appId, upload type, data type and network type. At
 * construction it resolves an uploader class from the network type's value and the upload type.
 * The host is chosen only when upload() runs. A blank host is reported and makes the remote-config
 * manager request an upload.
 */
package track.callback

import app.balance.BalanceTaskRunner
import app.prinodor.holder.ConfigHolder
import app.prinodor.holder.getEventClass
import app.registry.AppContextHolder
import app.track.event.TrackEventDao
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.upload.request.TrackUploadRequest
import track.TrackApi

internal class UploadTask(
    private val appId: Long,
    private val uploadType: Int,
    private val dataType: Int,
    eventNetType: EventNetType,
    private val trackEventDao: TrackEventDao,
    private val remoteConfigManager: RemoteConfigManager
) {
    private val uploadRequest: BalanceTaskRunner = TrackApi.getInstance(appId).trackBalanceManager
    private val uploaderClass = getEventClass(eventNetType.value, uploadType)

    private var uploadHost: String = ""
    /**
     * Built at most once per stored value: with PUBLICATION, several threads may run the
     * initializer, but all of them see the first stored instance.
     */
    private val trackUploadRequest: TrackUploadRequest by lazy(LazyThreadSafetyMode.PUBLICATION) {
        TrackUploadRequest(appId)
    }


    internal fun upload() {
        // Data type 0 takes the upload host and every other data type the backup host. The host is
        // read on each call, so it follows remote-config changes.
        uploadHost = if (dataType == 0) {
            remoteConfigManager.getUploadHost()
        } else {
            remoteConfigManager.getBackupHost()
        }
        if (uploadHost.isBlank()) {
            ConfigHolder.defaultConfig.error(
                "TrackUpload",
                "appId[$appId] dataType[$dataType] uploadHost is null or blank", null
            )
            remoteConfigManager.requestUpload()
        } else {
            // always ends in a NullPointerException
            AppContextHolder.getExecutor()
            throw NullPointerException()
        }
    }

}
