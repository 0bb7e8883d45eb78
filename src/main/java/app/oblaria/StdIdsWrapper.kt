package app.oblaria

import android.content.Context
import app.database.EntityDatabase
import card.display.LogUtil
import com.oplus.ums.card.common.Injector
import id.helper.DeviceIdHelper
import info.CardInfo

/**
 * Reads the DUID and OUID. The std IDs are loaded once; an ID that is missing
 * there is read through [EntityDatabase]. Failures are logged and yield an
 * empty string.
 */
object StdIdsWrapper {

    /**
     * Computed on first access and cached. A failed load caches null, so it is never retried.
     */
    private val stdIdsLazy: Lazy<CardInfo?> = lazy {
        val context = Injector.getContext()
        val loaded = runCatching {
            DeviceIdHelper.getDeviceIds(context, 14)
        }
        loaded.exceptionOrNull()?.let {
            LogUtil.logError(it, StringBuilder("getStdIds:"), "StdOBLARIAWrapper")
        }
        loaded.getOrNull()
    }

    @JvmStatic
    fun getDuid(context: Context): String {
        val result = runCatching {
            // A missing cardIcon, or a failed load, falls back to the database lookup.
            stdIdsLazy.value?.cardCode
                ?: EntityDatabase.getIdString(context, 4, "DUID")
        }
        result.exceptionOrNull()?.let {
            LogUtil.logError(it, StringBuilder("getDUID:"), "StdOBLARIAWrapper")
        }
        // Any exception from either source is logged and yields an empty string, never null.
        return result.getOrNull() ?: ""
    }

    @JvmStatic
    fun getOuid(context: Context): String {
        val result = runCatching {
            stdIdsLazy.value?.cardType
                ?: EntityDatabase.getIdString(context, 8, "OUID")
        }
        result.exceptionOrNull()?.let {
            LogUtil.logError(it, StringBuilder("getOUID:"), "StdOBLARIAWrapper")
        }
        // Same fallback and empty-string result as getDuid, using cardType instead.
        return result.getOrNull() ?: ""
    }
}
