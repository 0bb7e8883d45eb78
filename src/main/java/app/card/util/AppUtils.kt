/*
 * Resolves the app's build type from a store bundle keyed by the package name and falls back to
 * "release" when nothing usable is found. buildType stays null until loadBuildType runs.
 */
package app.card.util

import android.content.Context
import android.text.TextUtils
import app.log2.CardLog
import com.oplus.ums.card.common.CommonUtils

object AppUtils {
    @Volatile
    var buildType: String? = null

    @JvmStatic
    fun loadBuildType(context: Context?) {
        val metaData = context?.let { ctx ->
            ctx.packageName?.let { pkg ->
                CommonUtils.getStore().getBundle(pkg)?.getString("APP_BUILD_TYPE", "") ?: ""
            }
        }

        this.buildType = metaData
        // A null context, a null package name, a missing bundle and a missing key all arrive here
        // as null or empty.
        if (TextUtils.isEmpty(buildType)) {
            CardLog.error("AppUtils", "getCurrentAppInfo error: build type is empty")
            buildType = "release"
        }
    }
}
