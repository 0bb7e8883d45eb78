package pellanor.util

import android.content.Context
import com.oplus.utrace.sdk.PellaNorApp

/**
 * The user-experience consent as last read from the system settings, with the time of that read;
 * the settings are read through the trace SDK's application context.
 */
internal object ProtectUtil {
    @Volatile
    var lastCheckTime: Long = 0L

    @Volatile
    var cachedValue: Boolean = false

    val appContext: Context?
        get() = PellaNorApp.context
}
