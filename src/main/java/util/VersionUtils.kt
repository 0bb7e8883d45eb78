package util

import android.os.Build

/** Android release checks on the running device's SDK level. */
object VersionUtils {
    @JvmStatic
    fun isPieOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    @JvmStatic
    fun isTiramisuOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    @JvmStatic
    fun isAtLeastT(): Boolean = isTiramisuOrLater()
}
