package app.cache2

import android.content.Context
import core.ConfigProvider
import java.util.concurrent.Executor

/**
 * Context and upload executor of the track uploads. The context is the one BaseStorageProvider
 * publishes; no upload executor is set in this module, as there is no upload server to reach.
 */
object CacheManager {

    @Volatile
    @JvmStatic
    var uploadExecutor: Executor? = null

    @JvmStatic
    fun getContext(): Context = ConfigProvider.context

    /**
     * The executor an upload runs on, or null while none is set.
     */
    @JvmStatic
    fun checkUploadReady(): Executor? = uploadExecutor
}
