package core

import android.content.Context

/**
 * Application context of the track stores, published by BaseStorageProvider.onCreate and read by
 * the store databases.
 */
object ConfigProvider {
    @Volatile
    lateinit var context: Context
}
