/*
 * Checks a device feature by name, choosing the lookup method by SDK level.
 */
package app.compat

import android.content.Context
import android.os.Build
import com.oplus.coreapp.appfeature.AppFeatureReader

object FeatureSupport {
    /**
     * True only from API 30 on, so Q itself takes the PackageManager path below.
     */
    private val isAndroidQPlus = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q

    @JvmStatic
    fun hasFeature(context: Context, featureNameQ: String, featureNameR: String): Boolean {
        return when {
            isAndroidQPlus -> {
                AppFeatureReader.isFeatureSupported(context.contentResolver, featureNameR)
            }

            else -> {
                // Below API 30 the Q name is used when it is non-empty and differs from the R
                // name; otherwise the R name is checked.
                if (featureNameQ.isNotEmpty() && featureNameR != featureNameQ) {
                    context.packageManager.hasSystemFeature(featureNameQ)
                } else {
                    context.packageManager.hasSystemFeature(featureNameR)
                }
            }
        }
    }

}
