/*
 * Reads the device region mark and also holds two unrelated helpers. On OS version 23 or newer,
 * getRegionMark first asks the app feature provider; if that gives nothing, it tries two
 * region-mark system properties in order. getPath builds a path string from parallel arrays.
 * isProcessCanceled walks a throwable's class hierarchy to find a cancellation exception by name.
 * The functions share only the file's constants.
 */
package app.feature2

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.room.support.StringBuilders
import com.heytap.addon.os.OplusBuild
import com.heytap.addon.os.OplusPropertyList
import com.oplus.coreapp.appfeature.AppFeatureReader
import app.compat.CardConstants
import app.compat.SystemPropertiesProxy
import app.limit.Logger2

private const val TAG: String = "AppFeatureProviderUtils"
private const val FEATURE_CURRENT_REGION: String = "com.oplus.assistantscreen.current_region"

fun getRegionMark(context: Context): String? {
    val usedCardView = CardConstants.USEDCARDVIEW
    var regionMark: String?

    // Newer OplusOS versions expose the region through the app feature provider
    if (OplusBuild.getOplusOSVERSION() >= 23) {
        val contentResolver = context.contentResolver
        val contentUri = AppFeatureReader.CONTENT_URI
        var value: String? = null
        if (contentResolver != null && !TextUtils.isEmpty(FEATURE_CURRENT_REGION)) {
            val cursor = AppFeatureReader.query(contentResolver, FEATURE_CURRENT_REGION)
            // Scans rows in order until a row yields a "String" entry; moveToFirst being false
            // skips the loop.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Parameters are stored as "type:value" entries separated by ';'
                    val parameters = cursor.getString(cursor.getColumnIndex("parameters"))
                    if (!parameters.isNullOrEmpty()) {
                        val entries = parameters.split(";")
                        if (entries.isNotEmpty()) {
                            for (entry in entries) {
                                if (entry.isNotEmpty()) {
                                    // A separator at index 0 is rejected, so the type must be
                                    // non-empty. For example, "int:1;String:xy" gives value "xy".
                                    val separator = entry.indexOf(":")
                                    if (separator > 0) {
                                        val type = entry.substring(0, separator)
                                        if (type == "String") {
                                            value = entry.substring(separator + 1)
                                            break
                                        }
                                    }
                                }
                            }
                            // The break above leaves only the entry loop, so this one stops the
                            // row scan once a value is found.
                            if (value != null) {
                                break
                            }
                        }
                    }
                } while (cursor.moveToNext())
            }
            // Closes the cursor even when it had no rows.
            cursor?.close()
        }
        Log.d(TAG, "getStringForFeature: $value")
        // A missing value becomes "" so the property fallbacks below still run.
        regionMark = value ?: ""
    } else {
        regionMark = ""
    }

    // Fall back to the region mark system properties
    if (TextUtils.isEmpty(regionMark)) {
        regionMark = SystemPropertiesProxy.getPropertyWithFallback(
            "ro.oppo.regionmark",
            OplusPropertyList.PROPERTY_OPLUS_REGIONMARK,
            ""
        )
    }

    // If still empty, try the vendor property
    if (TextUtils.isEmpty(regionMark)) {
        regionMark = SystemPropertiesProxy.getPropertyOrDefault("ro.vendor.oppo.regionmark", "")
    }

    Logger2.d("PropertiesRepo", "region is: $regionMark")
    return regionMark
}

/**
 * The arrays are read in parallel for indices below pathCount, so each must hold at least
 * pathCount items. Types 1 and 2 append a bracketed index and types 3 to 5 append a dotted name;
 * other types add nothing. For example, types [3,1], names ["a",null] and pre [0,4] give "$.a[4]".
 */
fun getPath(pathCount: Int, pathType: IntArray, pathName: Array<String?>, pathPre: IntArray): String {
    val sb = StringBuilders.startingWith('$')
    for (i in 0..<pathCount) {
        val pt = pathType[i]
        if (pt == 1 || pt == 2) {
            sb.append('[').append(pathPre[i]).append(']')
        } else if (pt == 3 || pt == 4 || pt == 5) {
            sb.append('.')
            // A null name still leaves the dot in place.
            if (pathName[i] != null) {
                sb.append(pathName[i])
            }
        }
    }
    return sb.toString()
}

// Walks the class hierarchy looking for IntelliJ's ProcessCanceledException
fun Throwable.isProcessCanceled(): Boolean {
    var cls: Class<*>? = this::class.java
    while (cls != null) {
        // Matching by canonical name needs no compile-time reference to the class; the walk ends
        // once getSuperclass returns null.
        if ("com.intellij.openapi.progress.ProcessCanceledException" == cls.getCanonicalName()) {
            return true
        }
        cls = cls.getSuperclass()
    }
    return false
}
