/*
 * Holds one app's uid, package name and update type as a single immutable value.
 */
package app.freeze

internal data class AppInfo(
    /**
     * 应用uid
     */
    val uid: Int,
    /**
     * 应用包名
     */
    val pkg: String,
    /**
     * 更新类型
     */
    val updateType: Int,
)
