/*
 * Returns a device identifier string. It prefers the cardCode from a device-id set fetched once
 * and falls back to an event value. It returns an empty string when the lookup throws.
 */
package app.device

import android.content.Context
import app.prinodor.holder.getEventValue
import com.oplus.ums.card.common.Injector
import id.helper.DeviceIdHelper
import logging.ErrorLogger

object StdOblaRiaWrapper2 {
    /**
     * A failed fetch is logged and cached as null, so it is never retried and later calls go
     * straight to the fallback.
     */
    private val stdIdsLazy = lazy {
        val context = Injector.instance.context
        runCatching {
            DeviceIdHelper.getDeviceIds(context, 14)
        }.onFailure {
            ErrorLogger.logError(it, StringBuilder("getStdIds:"), "StdOBLARIAWrapper")
        }.getOrNull()
    }

    @JvmStatic
    fun getDuid(context: Context) =
        runCatching {
            stdIdsLazy.value?.cardCode ?: getEventValue(context, 4, "DUID")
        }.onFailure {
            ErrorLogger.logError(it, StringBuilder("getDUID:"), "StdOBLARIAWrapper")
        }.getOrElse { "" }
}
