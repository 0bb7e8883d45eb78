/*
 * Lazily reads launcher metadata once: the seedling adapter version as an int that defaults to 0,
 * and a long value.
 */
package card.config2

import com.oplus.ums.card.common.CommonUtils

internal object LauncherConstants {

    val seedingAdapterVersion by lazy {
        CommonUtils.getIntMetaData(
            "com.android.launcher",
            "seedling_adapter_version",
            0,
        )
    }

    val launcherPackage by lazy { CommonUtils.getLongMetaData("com.android.launcher") }
}
