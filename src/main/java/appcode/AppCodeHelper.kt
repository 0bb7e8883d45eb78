package appcode

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import java.util.concurrent.ConcurrentHashMap

/**
 * The statistics app code of an application: the "AppCode" meta-data of its manifest, kept per
 * application once registered.
 */
object AppCodeHelper {
    @JvmField
    val appCodes = ConcurrentHashMap<Application, String>()

    /** The manifest's AppCode meta-data as text, or "" when it is absent or unreadable. */
    @JvmStatic
    fun getAppCode(context: Context): String = runCatching {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get("AppCode")?.toString()
    }.getOrNull().orEmpty()
}
