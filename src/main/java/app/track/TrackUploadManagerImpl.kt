package app.track

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Message
import app.cache2.CacheManager
import app.defaults.LogHolder
import app.prinodor.holder.isWifiNetwork
import app.prinodor.holder.ProcessUtils
import app.text.StringUtils
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigInfo
import track.event.dao.TrackEventDao
import track.upload.worker.TypeUploadHandler
import track.upload.worker.UploadWorker

/**
 * TrackUploadManagerImpl: Manages the uploads of an application's tracking data, both for single
 * tracking events and for flushes of whole data types.
 *
 * @property appId The unique application identifier.
 * @property trackEventDao DAO to access track event data.
 * @property remoteConfigManager Manager for remote configuration settings.
 */
class TrackUploadManagerImpl(
    private val appId: Long,
    private val trackEventDao: TrackEventDao,
    private val remoteConfigManager: RemoteConfigInfo
) : TrackCallback {

    /**
     * Both handlers get this instance as their callback; they are built before the init block
     * runs.
     */
    private val eventUploadHandler: UploadWorker =
        UploadWorker(appId, this)

    /**
     * Receives upload type 2 events (see reportTrack) and per-data-type flushes.
     */
    private val typeUploadHandler: TypeUploadHandler =
        TypeUploadHandler(appId, this)

    init {

        CacheManager.getContext()

    }

    /**
     * Uploads the tracking data of the given data type over all networks, and also over WiFi
     * when the device is on a WiFi network.
     *
     * @param netType The data type of the tracking data to upload.
     */
    fun uploadForNetType(netType: Int) {

        // The type handler is flushed first, then upload types 1 and 3 run. Connectivity is not
        // checked here, so callers must check it.
        typeUploadHandler.flush(netType)

        // Upload type 1 over all networks
        val taskRealtimeAllNet = UploadTask(
            appId = appId,
            eventUploadType = 1,
            eventTrackDataType = netType,
            eventNetworkType = EventNetType.NET_TYPE_ALL_NET,
            trackEventDao = trackEventDao,
            remoteConfigManager = remoteConfigManager
        )
        // upload() can throw, and a failure here skips every later task in this call.
        taskRealtimeAllNet.upload()
        // Upload type 3 over all networks
        val taskNonRealtimeAllNet = UploadTask(
            appId = appId,
            eventUploadType = 3,
            eventTrackDataType = netType,
            eventNetworkType = EventNetType.NET_TYPE_ALL_NET,
            trackEventDao = trackEventDao,
            remoteConfigManager = remoteConfigManager
        )
        taskNonRealtimeAllNet.upload()

        // The Wi-Fi pass repeats types 1 and 3 only when the current network is Wi-Fi, after the
        // all-network pass.
        if (isWifiNetwork(CacheManager.getContext())) {
            // Upload type 1 over WiFi
            val taskRealtimeWifi = UploadTask(
                appId = appId,
                eventUploadType = 1,
                eventTrackDataType = netType,
                eventNetworkType = EventNetType.NET_TYPE_WIFI,
                trackEventDao = trackEventDao,
                remoteConfigManager = remoteConfigManager
            )
            taskRealtimeWifi.upload()
            // Upload type 3 over WiFi
            val taskNonRealtimeWifi = UploadTask(
                appId = appId,
                eventUploadType = 3,
                eventTrackDataType = netType,
                eventNetworkType = EventNetType.NET_TYPE_WIFI,
                trackEventDao = trackEventDao,
                remoteConfigManager = remoteConfigManager
            )
            taskNonRealtimeWifi.upload()
        }
    }

    /**
     * Uploads a single tracking event. This is the targeted method for handling a specific tracking event.
     *
     * @param trackBean The tracking data bean to be uploaded.
     */
    override fun recordTrack(trackBean: TrackBean) {

        // Log the upload request
        var enableUploadProcess = true
        // enableUploadProcess is never set to false, so only connectivity can stop the upload
        // below.
        LogHolder.logger.d(
            "TrackUploadManager",
            "appId=[$appId] trackBean=[$trackBean] uploadWithTrackBean " +
                    "isMainProcess=${ProcessUtils.isMainProcess}, " +
                    "enableUploadProcess =$enableUploadProcess",
            null
        )
        if (!enableUploadProcess || !isNetworkConnected()) {
            return
        }
        // Prepare and execute the upload task for the specific tracking bean
        UploadTaskParams(
            appId = appId,
            uploadHost = when (trackBean.data_type) {
                // Data type 0 uses the config name and 1 uses the config data. Any other data type
                // gets an empty host, which tryUpload then checks.
                0 -> remoteConfigManager.getConfigName()
                1 -> remoteConfigManager.getConfigData()
                else -> ""
            },
            trackBean = trackBean,
            remoteConfigManager = remoteConfigManager
        ).tryUpload()
    }

    /**
     * Checks if the device is currently connected to a network.
     */
    fun isNetworkConnected(): Boolean {
        val context = CacheManager.getContext()
        val canUpload = try {
            // "connectivity" is the Context.CONNECTIVITY_SERVICE name. A missing service leaves
            // activeNetworkInfo null, which gives false.
            val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
            val activeNetworkInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo
            // A network that is only available, not yet connected, still counts.
            activeNetworkInfo != null && (activeNetworkInfo.isAvailable || activeNetworkInfo.isConnected)
        } catch (e: Exception) {
            // Any exception from the lookup is treated as offline.
            LogHolder.logger.log("NetworkUtil", "isNetworkConnected exception")
            false
        }
        // Logged only when offline.
        if (!canUpload) {
            LogHolder.logger.d(
                "UploadTaskStart", "appId=[" + appId + "], flush isCanUpload:"
                        + canUpload,
                null
            )
        }
        return canUpload
    }

    /**
     * Hands a tracking event to the upload handler matching its upload type.
     */
    override fun reportTrack(trackBean: TrackBean) {
        // Upload type 2 goes to the type handler as message 20; every other upload type goes to
        // the event handler as message 10.
        if (trackBean.upload_type == 2) {
            typeUploadHandler.sendNow(Message.obtain().apply {
                what = 20
                obj = trackBean
                // arg1 holds appId truncated to Int, so ids outside Int range lose their high
                // bits; for example 4294967297L becomes 1.
                arg1 = typeUploadHandler.appId.toInt()
            })
        } else {
            eventUploadHandler.sendNow(Message.obtain().apply {
                what = 10
                obj = trackBean
                arg1 = eventUploadHandler.appId.toInt()
            })
        }
    }


    /**
     * Decides from count whether the handler is messaged now or after a delay. Upload type 2
     * flushes at once; type 3 and all others compare count with their own threshold.
     */
    override fun onStateChanged(count: Int, uploadType: Int, trackType: Int) {
        val enableUploadProcess = true
        LogHolder.logger.d(
            "TrackUploadManager",
            "appId=[$appId] flushChecked count=$count, uploadType=$uploadType, dataType=$trackType, " +
                    "enableUploadProcess=" + enableUploadProcess,
            null
        )
        if (uploadType == 2) {
            typeUploadHandler.flush(trackType)
        } else {
            if (uploadType == 3) {

                // Type 3 compares count with getRetryCount; at or above it, the message is sent
                // immediately.
                if (count >= remoteConfigManager.getRetryCount()) {
                    val trackMessage = Message.obtain()
                    trackMessage.what =
                        if (trackType == 0) 300 else 310
                    trackMessage.arg1 = eventUploadHandler.appId.toInt()
                    // arg2 carries trackType because every non-zero trackType shares one code.
                    trackMessage.arg2 = trackType
                    eventUploadHandler.sendNow(trackMessage)
                } else {
                    // Send again after the configured delay
                    val updateTime: Long = remoteConfigManager.getUpdateTime()
                    // Below the threshold the message is delayed by getUpdateTime, not by
                    // getVersion as in the other branch.
                    val trackMessage = Message.obtain()
                    trackMessage.what =
                        if (trackType == 0) 301 else 311
                    trackMessage.arg1 = eventUploadHandler.appId.toInt()
                    trackMessage.arg2 = trackType
                    eventUploadHandler.sendDelayed(trackMessage, updateTime)
                }

            } else {
                // Upload types other than 2 and 3 use getState and getVersion, with
                // codes 100/110 now and 101/111 delayed.
                if (count >= remoteConfigManager.getState()) {
                    val trackMessage = Message.obtain()
                    trackMessage.what =
                        if (trackType == 0) 100 else 110
                    trackMessage.arg1 = eventUploadHandler.appId.toInt()
                    trackMessage.arg2 = trackType
                    eventUploadHandler.sendNow(trackMessage)
                } else {
                    // Send again after the configured delay
                    val updateTime: Long = remoteConfigManager.getVersion()
                    val trackMessage = Message.obtain()
                    trackMessage.what =
                        if (trackType == 0) 101 else 111
                    trackMessage.arg1 = eventUploadHandler.appId.toInt()
                    trackMessage.arg2 = trackType
                    eventUploadHandler.sendDelayed(trackMessage, updateTime)
                }
            }
        }
    }


    /**
     * Runs the uploads for one upload type and data type, but only after the connectivity check
     * below passes.
     */
    override fun onResult(uploadType: Int, trackType: Int) {
        // Log the flush request
        val enableUploadProcess = true
        LogHolder.logger.d(
            "TrackUploadManager", "appId=[$appId] dataType=[$trackType] flush isMainProcess=" +
                    "${ProcessUtils.isMainProcess}, enableUploadProcess =" + (enableUploadProcess)
                    + ", uploadType=$uploadType",
            null
        )

        // Check for network connectivity or other preconditions
        if (!enableUploadProcess || !isNetworkConnected()) return

        // Handle upload workflow based on uploadType
        when (uploadType) {
            // Type 2 uploads over all networks only, with no handler flush and no Wi-Fi pass.
            2 -> {
                UploadTask(
                    appId = appId,
                    eventUploadType = 2,
                    eventTrackDataType = trackType,
                    eventNetworkType = EventNetType.NET_TYPE_ALL_NET,
                    trackEventDao = trackEventDao,
                    remoteConfigManager = remoteConfigManager
                ).upload()
            }
            3 -> {
                // Types 3 and 1 flush the type handler first, then upload over all networks, then
                // upload again over Wi-Fi when on Wi-Fi.
                typeUploadHandler.flush(trackType)
                UploadTask(
                    appId = appId,
                    eventUploadType = 3,
                    eventTrackDataType = trackType,
                    eventNetworkType = EventNetType.NET_TYPE_ALL_NET,
                    trackEventDao = trackEventDao,
                    remoteConfigManager = remoteConfigManager
                ).upload()

                // Check for WiFi connectivity
                val context: Context? = CacheManager.getContext()
                // A null context counts as not Wi-Fi, so only the all-network upload runs.
                val isWifi = if (context == null) {
                    LogHolder.logger.log("NetworkUtil", "isWifiNetwork, context is null, return it.")
                    false
                } else {
                    val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
                    val info: NetworkInfo? = connectivityManager?.activeNetworkInfo
                    val networkType = if (info != null) {
                        // typeName WIFI gives 2, MOBILE gives 1, and anything else or no active
                        // network gives 0. Only 2 enables the Wi-Fi upload.
                        val typeName = info.typeName
                        if (StringUtils.textEquals("WIFI", typeName)) {
                            2
                        } else if (StringUtils.textEquals("MOBILE", typeName)) {
                            1
                        } else {
                            0
                        }
                    } else {
                        0
                    }
                    2 == networkType
                }
                if (isWifi) {
                    UploadTask(
                        appId = appId,
                        eventUploadType = 3,
                        eventTrackDataType = trackType,
                        eventNetworkType = EventNetType.NET_TYPE_WIFI,
                        trackEventDao = trackEventDao,
                        remoteConfigManager = remoteConfigManager
                    ).upload()
                }
            }
            1 -> {
                // Same sequence as type 3, with upload type 1.
                typeUploadHandler.flush(trackType)
                UploadTask(
                    appId = appId,
                    eventUploadType = 1,
                    eventTrackDataType = trackType,
                    eventNetworkType = EventNetType.NET_TYPE_ALL_NET,
                    trackEventDao = trackEventDao,
                    remoteConfigManager = remoteConfigManager
                ).upload()

                // Check for WiFi connectivity
                val context: Context? = CacheManager.getContext()
                // A null context counts as not Wi-Fi here too.
                val isWifi = if (context == null) {
                    LogHolder.logger.log("NetworkUtil", "isWifiNetwork, context is null, return it.")
                    false
                } else {
                    val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
                    val activeNetworkInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo
                    val networkType = if (activeNetworkInfo != null) {
                        val typeName = activeNetworkInfo.typeName
                        if (StringUtils.textEquals("WIFI", typeName)) {
                            2
                        } else if (StringUtils.textEquals("MOBILE", typeName)) {
                            1
                        } else {
                            0
                        }
                    } else {
                        0
                    }
                    2 == networkType
                }
                if (isWifi) {
                    UploadTask(
                        appId = appId,
                        eventUploadType = 1,
                        eventTrackDataType = trackType,
                        eventNetworkType = EventNetType.NET_TYPE_WIFI,
                        trackEventDao = trackEventDao,
                        remoteConfigManager = remoteConfigManager
                    ).upload()
                }
            }
            else -> {
                // Log a warning for an unknown upload type
                LogHolder.logger.warn("TrackUploadManager", "uploadType=[$uploadType] is error")
            }
        }
    }


    /**
     * Triggers data uploads for data types 0 and 1, if the device is connected to a network.
     */
    override fun flush() {
        // Log the flush request
        var enableUploadProcess = true
        // Connectivity is checked once here because uploadForNetType does not check it. Data type
        // 0 runs before 1, so an exception from type 0 skips type 1.
        LogHolder.logger.d(
            "TrackUploadManager", "appId=[$appId] flushAll isMainProcess=" +
                    "${ProcessUtils.isMainProcess}, enableUploadProcess =" + (enableUploadProcess),
            null
        )

        // Check for network connectivity before proceeding
        if (!isNetworkConnected()) return

        // Upload data of data type 0
        uploadForNetType(0)

        // Upload data of data type 1
        uploadForNetType(1)
    }

}
