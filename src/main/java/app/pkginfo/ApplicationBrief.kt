package app.pkginfo

import android.os.Bundle

/**
 * 应用简单信息
 *
 * @property packageName 包名
 * @property label       应用标题
 * @property flags       应用标志位
 * @property enabled     是否开启
 * @property metaData    元数据
 */
data class ApplicationBrief(
    val packageName: String = "",
    val label: Int = -1,
    val flags: Int = 0,
    val enabled: Boolean = false,
    val metaData: Bundle? = Bundle.EMPTY
)
