package app.pkginfo

/**
 * 应用包简单信息
 *
 * @property packageName    包名
 * @property versionName    版本名称
 * @property versionCode    版本编号
 * @property lastUpdateTime 最后更新时间
 * @property uid            进程Uid
 */
data class PackageBrief(
    val packageName: String = "",
    val versionName: String = "",
    val versionCode: Long = 0L,
    val lastUpdateTime: Long = -1L,
    val uid: Int = -1
)
