/*
 * Shared top-level helpers: color math that turns an L* lightness or an 8-bit sRGB channel into
 * colorimetric values against the D65 white point, with CAM16 and sRGB-to-XYZ matrices exposed as
 * static fields, plus a class lookup that yields null, a fatal-error rethrow and a mapping of a
 * widget config object into ContentValues.
 */
@file:JvmName("ColorSpaceUtils")

package app.color

import android.content.ContentValues
import androidx.core.graphics.ColorUtils
import com.oplus.ums.card.configuration.widget.data.OperationWidgetConfigPO

@JvmField
val cam16Matrix = arrayOf(
    floatArrayOf(0.401288f, 0.650173f, -0.051461f),
    floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
    floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
)

@JvmField
val cam16InverseMatrix = arrayOf(
    floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
    floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
    floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
)

// D65 reference white in XYZ
@JvmField
val whitePoint = floatArrayOf(95.047f, 100f, 108.883f)

@JvmField
val srgbToXyzMatrix = arrayOf(
    floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
    floatArrayOf(0.2126f, 0.7152f, 0.0722f),
    floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
)

fun ClassLoader.loadClassOrNull(fqName: String): Class<*>? {
    return try {
        // Passing false skips static initialization; only ClassNotFoundException becomes null, so
        // other errors still propagate.
        Class.forName(fqName, false, this)
    } catch (e: ClassNotFoundException) {
        null
    }
}

/**
 * Inputs below 1 or above 99 return pure black or white directly; otherwise one cube-based factor
 * per XYZ axis is scaled by the white point and handed to ColorUtils.
 */
fun lstarToArgb(lstar: Float): Int {
    if (lstar < 1f) return android.graphics.Color.BLACK
    if (lstar > 99f) return android.graphics.Color.WHITE
    // For lstar 50, fy is about 0.569, whose cube of about 0.184 gives XYZ near 17.5, 18.4 and
    // 20.1, a mid gray.
    val fy = (lstar + 16f) / 116f
    val x = if (lstar > 8f) {
        fy * fy * fy
    } else {
        lstar / 903.2963f
    }
    val jx = fy * fy * fy
    val z = if (jx > 0.008856452f) jx else ((116f * fy) - 16f) / 903.2963f
    val fx = if (jx > 0.008856452f) jx else ((116f * fy) - 16f) / 903.2963f

    return ColorUtils.XYZToColor(
        (fx * whitePoint[0]).toDouble(),
        (x * whitePoint[1]).toDouble(),
        (z * whitePoint[2]).toDouble()
    )
}

// Linearizes an sRGB channel (0..255) and scales it to 0..100
fun gammaExpandChannel(value: Int): Float {
    val n = value / 255f
    // A channel of 10 gives n of about 0.039, which takes the linear branch and yields about 0.30,
    // while 255 yields 100.
    return (if (n <= 0.04045f) {
        n / 12.92f
    } else {
        Math.pow(((n + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
    }) * 100f
}

fun luminanceAtLstar50(): Float {
    // Evaluates to about 18.42, the 0..100 luminance of L* 50.
    return Math.pow(((50.0 + 16.0) / 116.0), 3.0).toFloat() * 100f
}

fun Throwable.rethrowIfFatal() {
    // Only these error types are rethrown; any other throwable returns normally so the caller can
    // handle it.
    if (this is VirtualMachineError || this is ThreadDeath || this is LinkageError) {
        throw this
    }
}

fun OperationWidgetConfigPO.toContentValues(): ContentValues {
    // Each key is the property's own name, and put picks its overload from the property's type.
    return ContentValues().apply {
        put("groupId", groupId)
        put("groupTitle", groupTitle)
        put("groupIcon", groupIcon)
        put("groupOrder", groupOrder)
        put("type", type)
        put("name", name)
        put("desc", desc)
        put("preview", preview)
        put("previewSw480", previewSw480)
        put("size", size)
        put("orderInGroup", orderInGroup)
        put("packageName", packageName)
        put("componentName", componentName)
        put("category", category)
        put("resizable", resizable)
        put("operatingIcon", operatingIcon)
        put("displayArea", displayArea)
        put("minWidth", minWidth)
        put("minHeight", minHeight)
        put("loadingIcon", loadingIcon)
        put("loadingBgIcon", loadingBgIcon)
        put("reservedFlag", reservedFlag)
        put("defaultSubscribed", defaultSubscribed)
        put("protocol", protocol)
        put("serviceId", serviceId)
    }
}
