/*
 * Routes tracking callbacks for one appId into uploads, with each TrackCallback method delegating
 * to a private routine. Single records go as Messages to one of two handlers: CacheUploadHandler
 * for upload type 2 and TrackWorker for any other type. Count updates choose between an immediate
 * and a delayed handler message, using limits and delays from the remote-config manager. Flushes
 * drain the cache and build UploadTask instances for each upload type, data type and network type.
 * The flush paths and the per-bean path return early when no network is active, while record
 * routing and count checks do not check the network.
 */
package track.callback

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Message
import app.prinodor.holder.ConfigHolder
import app.prinodor.holder.NetworkUtil
import app.prinodor.holder.ProcessUtils
import app.registry.AppContextHolder
import app.track.event.TrackEventDao
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import track.worker.CacheUploadHandler
import track.worker.TrackWorker

internal class TrackUploadManager(
    private val appId: Long,
    private val trackEventDao: TrackEventDao,
    private val remoteConfigManager: RemoteConfigManager
) : TrackCallback {

    /**
     * Both handlers receive this manager and the appId. Messages sent to them carry the handler's
     * appId in arg1 and, for count checks, the data type in arg2.
     */
    private val immediateHandler = TrackWorker(appId, this)
    private val cacheHandler = CacheUploadHandler(appId, this)
    private val appContext = AppContextHolder.getContext()

    override fun onTrackEvent(trackBean: TrackBean) = uploadWithTrackBean(trackBean)

    override fun onTrackRecord(trackBean: TrackBean) = realUploadRequest(trackBean)

    override fun onStatusChanged(currentCount: Int, uploadType: Int, dataType: Int) =
        flushChecked(currentCount, uploadType, dataType)

    override fun onRangeChanged(uploadType: Int, dataType: Int) = flush(uploadType, dataType)

    override fun onFlush() = flushAll()

    /**
     * Runs one network check, then flushes data type 0 and then data type 1. Each pass drains the
     * cache before the real-time tasks.
     */
    private fun flushAll() { // 遍历上传
        ConfigHolder.defaultConfig.info(
            "TrackUploadManager", "appId=[" +
                    appId + "] flushAll isMainProcess=" + ProcessUtils.isMainProcess2() +
                    ", enableUploadProcess =" + AppContextHolder.enableUploadProcess,
            null
        )
        if (isNetworkAvailable().not()) {
            return
        }
        uploadByDataType(0)
        uploadByDataType(1)
    }

    /**
     * Each UploadTask is created fresh and reads its host when upload() runs, so a remote-config
     * change between these calls is seen by the later tasks.
     */
    private fun uploadByDataType(dataType: Int) {
        // 1. 上传缓存数据中的数据
        cacheHandler.uploadCached(dataType)
        // 2. 上传实时、后台实时全网上传的埋点数据
        // 2.1 上传实时全网
        UploadTask(appId, 1, dataType, EventNetType.NET_TYPE_ALL_NET, trackEventDao, remoteConfigManager).upload()
        // 2.2 上传后台实时全网
        UploadTask(appId, 3, dataType, EventNetType.NET_TYPE_ALL_NET, trackEventDao, remoteConfigManager).upload()
        // 3. 上传 WIFI 会延时上传的数据
        if (NetworkUtil.isWifiNetwork(AppContextHolder.getContext())) {
            // 3.1 上传实时WiFi
            UploadTask(appId, 1, dataType, EventNetType.NET_TYPE_WIFI, trackEventDao, remoteConfigManager).upload()
            // 3.2 上传后台实时WiFi
            UploadTask(appId, 3, dataType, EventNetType.NET_TYPE_WIFI, trackEventDao, remoteConfigManager).upload()
        }
    }

    private fun uploadWithTrackBean(trackBean: TrackBean) {
        ConfigHolder.defaultConfig.info(
            "TrackUploadManager", "appId=[" +
                    appId + "] trackBean=[" + trackBean
                    + "] uploadWithTrackBean isMainProcess=" + ProcessUtils.isMainProcess2() +
                    ", enableUploadProcess =" + AppContextHolder.enableUploadProcess,
            null
        )
        if (isNetworkAvailable()) {
            val dataType = trackBean.data_type
            var uploadHost = ""
            // Data type 0 uses the upload host and 1 the backup host. Any other value leaves
            // uploadHost empty, which takes the blank branch below and triggers requestUpload.
            when (dataType) {
                0 -> {
                    uploadHost = remoteConfigManager.getUploadHost()
                }
                1 -> {
                    uploadHost = remoteConfigManager.getBackupHost()
                }
            }
            val request = UploadHostRequest(appId, uploadHost, trackBean, remoteConfigManager)
            // UploadHostRequest always sets backupHost to "", so this test holds exactly when
            // uploadHost is blank.
            if (request.uploadHost.isBlank() && request.backupHost.isBlank()) {
                ConfigHolder.defaultConfig.error(
                    "TrackUpload",
                    "appId[${request.appId}] dataType[${request.trackBean.data_type}] uploadHost&&backupHost is null or blank",
                    null
                )
                // When no host is known, only the remote-config manager is asked to request an
                // upload; the bean itself is not queued or kept here.
                request.remoteConfigManager.requestUpload()
            } else {
                // always ends in a NullPointerException
                AppContextHolder.getExecutor()
                throw NullPointerException()
            }
        }
    }


    private fun realUploadRequest(trackBean: TrackBean) {
        // Upload type 2 beans go to the cache handler as message 20. Every other type, including
        // unknown values, goes to the immediate handler as message 10.
        if (trackBean.upload_type == 2) {
            val message = Message.obtain()
            message.what = 20
            message.obj = trackBean
            // appId is narrowed with toInt(), so only its low 32 bits reach the handler; for
            // example, appId 4294967297 arrives as 1.
            message.arg1 = cacheHandler.appId.toInt()
            cacheHandler.sendCacheMessage(message)
        } else {
            val message = Message.obtain()
            message.what = 10
            message.obj = trackBean
            message.arg1 = immediateHandler.appId.toInt()
            immediateHandler.sendUploadMessage(message)
        }
    }


    /**
     * 当前上传检测
     */
    private fun flushChecked(currentCount: Int, uploadType: Int, dataType: Int) {
        ConfigHolder.defaultConfig.info(
            "TrackUploadManager",
            "appId=[" + appId + "] flushChecked count=" + currentCount + ", uploadType="
                    + uploadType + ", dataType=" + dataType + ", enableUploadProcess=" + AppContextHolder.enableUploadProcess,
            null
        )
        // Type 2 drains the cache for this data type whatever the count is.
        if (uploadType == 2) { // 缓存
            cacheHandler.uploadCached(dataType)
        } else if (uploadType == 3) {
            // Type 3 is compared with the special limit. With a limit of 50, a count of 50 sends
            // message 300 (data type 0) or 310 at once, while a count of 49 posts 301 or 311 after
            // getSpecialDelay().
            if (currentCount >= remoteConfigManager.getSpecialCountLimit()) {
                // 直接上传
                val message = Message.obtain()
                message.what = if (dataType == 0) 300 else 310
                message.arg1 = immediateHandler.appId.toInt()
                message.arg2 = dataType
                immediateHandler.sendUploadMessage(message)
            } else {
                // 延时上传
                val delay = remoteConfigManager.getSpecialDelay()
                val message = Message.obtain()
                message.what = if (dataType == 0) 301 else 311
                message.arg1 = immediateHandler.appId.toInt()
                message.arg2 = dataType
                immediateHandler.sendUploadMessageDelayed(message, delay)
            }
        } else {
            // Every other upload type, unknown ones included, uses the general limit and delay
            // with codes 100/110 and 101/111. Any data type other than 0 maps to the 110/111
            // codes.
            if (currentCount >= remoteConfigManager.getCountLimit()) {
                // 直接上传
                val message = Message.obtain()
                message.what = if (dataType == 0) 100 else 110
                message.arg1 = immediateHandler.appId.toInt()
                message.arg2 = dataType
                immediateHandler.sendUploadMessage(message)
            } else {
                // 延时上传
                val delay = remoteConfigManager.getDelay()
                val message = Message.obtain()
                message.what = if (dataType == 0) 101 else 111
                message.arg1 = immediateHandler.appId.toInt()
                message.arg2 = dataType
                immediateHandler.sendUploadMessageDelayed(message, delay)
            }
        }
    }

    /**
     * Flushes a single upload type for a single data type after the network check. Unlike
     * flushAll, it leaves the other data type alone.
     */
    private fun flush(uploadType: Int, dataType: Int) {
        ConfigHolder.defaultConfig.info(
            "TrackUploadManager", "appId=[" +
                    appId + "] dataType=[" + dataType + "] flush" + " " + "isMainProcess=" +
                    ProcessUtils.isMainProcess2() + ", enableUploadProcess =" + AppContextHolder.enableUploadProcess +
                    ", uploadType=" + uploadType,
            null
        )
        if (isNetworkAvailable().not()) {
            return
        }
        if (uploadType == 2) {
            // Type 2 runs only the all-network type-2 task, with no cache drain and no Wi-Fi pass.
            UploadTask(appId, 2, dataType, EventNetType.NET_TYPE_ALL_NET, trackEventDao, remoteConfigManager).upload()
        } else if (uploadType == 3) {
            cacheHandler.uploadCached(dataType)
            UploadTask(appId, 3, dataType, EventNetType.NET_TYPE_ALL_NET, trackEventDao, remoteConfigManager).upload()
            // Wi-Fi is detected inline here. A null context is reported and treated as not Wi-Fi,
            // so the Wi-Fi task is skipped.
            val context = AppContextHolder.getContext()
            var isWifi = false
            if (context == null) {
                ConfigHolder.defaultConfig.error("NetworkUtil", "isWifiNetwork, context is null, return it.", null)
            } else {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val activeNetworkInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo
                // 2: WIFI, 1: MOBILE, 0: other
                val networkType = if (activeNetworkInfo != null) {
                    val typeName = activeNetworkInfo.typeName
                    // Only an active network whose typeName equals WIFI, ignoring case, sets
                    // isWifi. MOBILE gives 1 and any other name gives 0, and both leave isWifi
                    // false.
                    if ("WIFI".equals(typeName, ignoreCase = true)) {
                        2
                    } else if ("MOBILE".equals(typeName, ignoreCase = true)) {
                        1
                    } else {
                        0
                    }
                } else {
                    0
                }
                isWifi = 2 == networkType
            }
            if (isWifi) {
                UploadTask(appId, 3, dataType, EventNetType.NET_TYPE_WIFI, trackEventDao, remoteConfigManager).upload()
            }
        } else if (uploadType == 1) {
            // Type 1 follows the same order as type 3: drain the cache, run the all-network task,
            // then run the Wi-Fi task only on Wi-Fi.
            cacheHandler.uploadCached(dataType)
            UploadTask(appId, 1, dataType, EventNetType.NET_TYPE_ALL_NET, trackEventDao, remoteConfigManager).upload()
            val context = AppContextHolder.getContext()
            var isWifi = false
            if (context == null) {
                ConfigHolder.defaultConfig.error("NetworkUtil", "isWifiNetwork, context is null, return it.", null)
            } else {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val activeNetworkInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo
                // 2: WIFI, 1: MOBILE, 0: other
                val networkType = if (activeNetworkInfo != null) {
                    val typeName = activeNetworkInfo.typeName
                    if ("WIFI".equals(typeName, ignoreCase = true)) {
                        2
                    } else if ("MOBILE".equals(typeName, ignoreCase = true)) {
                        1
                    } else {
                        0
                    }
                } else {
                    0
                }
                isWifi = 2 == networkType
            }
            if (isWifi) {
                UploadTask(appId, 1, dataType, EventNetType.NET_TYPE_WIFI, trackEventDao, remoteConfigManager).upload()
            }
        } else {
            // Any other upload type is only warned about, and nothing is uploaded.
            ConfigHolder.defaultConfig.warn(
                "TrackUploadManager",
                "uploadType=[" + uploadType + "] is error"
            )
        }
    }

    /**
     * Returns true when the active network reports available or connected. It returns false when
     * there is no active network or when any exception is thrown, such as calling getSystemService
     * on a null context.
     */
    private fun isNetworkAvailable(): Boolean {
        val context = AppContextHolder.getContext()
        val isCanUpload = try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val activeNetworkInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo
            if (activeNetworkInfo != null) {
                activeNetworkInfo.isAvailable || activeNetworkInfo.isConnected
            } else {
                false
            }
        } catch (e: Exception) {
            ConfigHolder.defaultConfig.error("NetworkUtil", "isNetworkConnected exception", null)
            false
        }
        // Only the negative result is logged, tagged UploadTaskStart.
        if (!isCanUpload) {
            ConfigHolder.defaultConfig.info(
                "UploadTaskStart",
                "appId=[$appId], flush isCanUpload:$isCanUpload",
                null
            )
        }
        return isCanUpload
    }
}
