/*
 * Gives one tracking app id its storage, upload, balance and remote-config helpers. All
 * database-backed helpers share the DAOs of a single TrackDbManager, and several also take the one
 * remote config manager. That manager is built with the instance, while the others are built on
 * first use. Instances come from getInstance through ObjectCache, and equality and hashing depend
 * only on appId.
 */
package track

import android.os.Handler
import android.os.Looper
import app.cache2.ContextCache
import app.balance2.BalanceTaskExecutors
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigImpl as RemoteConfigManager
import core.ConfigProvider
import app.cache2.ObjectCache
import track.db.TrackDbManager
import app.track2.TrackIdHolder
import app.track2.TrackTaskScheduler
import app.defaults.SharedDefaults
import app.track.TrackCallback as ITrackUpload
import app.track.TrackUploadManagerImpl
import java.util.concurrent.ConcurrentHashMap

class TrackApi(val appId: Long) {

    /**
     * PUBLICATION mode lets concurrent first reads run the initializer more than once, but every
     * caller sees the first value stored.
     */
    private val collector: ContextCache by lazy(LazyThreadSafetyMode.PUBLICATION) { ContextCache(ConfigProvider.context) }
    internal val trackDbManager: TrackDbManager by lazy(LazyThreadSafetyMode.PUBLICATION) { TrackDbManager(appId) }
    internal val recordCountManager by lazy(LazyThreadSafetyMode.PUBLICATION) { TrackIdHolder(trackDbManager.trackDataDao) }
    private val trackRecordManager by lazy(LazyThreadSafetyMode.PUBLICATION) { TrackTaskScheduler(appId, trackDbManager.trackDataDao, remoteConfigManager) }
    internal val trackUploadManager: ITrackUpload by lazy(LazyThreadSafetyMode.PUBLICATION) { TrackUploadManagerImpl(appId, trackDbManager.trackDataDao, remoteConfigManager) }
    /**
     * Built eagerly in the constructor, unlike the lazy helpers that receive it.
     */
    internal val remoteConfigManager = RemoteConfigManager(appId)
    internal val trackBalanceManager by lazy(LazyThreadSafetyMode.PUBLICATION) { BalanceTaskExecutors(appId, trackDbManager.balanceDataDao, remoteConfigManager) }
    /**
     * 32 * 1024 * 1024 = 33,554,432 bytes.
     */
    var maxCacheBytes = 32 * 1024 * 1024L
    private var pendingPair: Pair<String, String> = Pair("", "")

    private val concurrentHashMap = ConcurrentHashMap<Any, Any>()

    /**
     * Uploads what is stored for this app id (data types 0 and 1), when a network is available.
     */
    fun flush() {
        trackUploadManager.flush()
    }

    /**
     * Matches equals, so instances with the same appId land in the same hash bucket.
     */
    override fun hashCode(): Int {
        return appId.hashCode()
    }

    fun logNotInitialized(){
        SharedDefaults.defaults.error(
            tag,
            "appId=[$appId] SDK has not init, Make sure you have called the TrackApi.staticInit method!"
        )
    }
    /**
     * The exact-class check means a subclass instance never equals a TrackApi.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj == null || TrackApi::class.java != obj.javaClass) return false
        return appId == (obj as TrackApi).appId
    }



    companion object {

        private var tag = "Track.TrackApi"

        /**
         * Bound to the main looper; it is created when the companion object is first initialized.
         */
        val mainHandler = Handler(Looper.getMainLooper())
        /**
         * 获取TrackApi实例
         */
        @JvmStatic
        fun getInstance(appId: Long): TrackApi {
            return ObjectCache.getOrCreate(appId)
        }
    }

}
