/*
 * Builds a log line with the package name and formatted first install and last update times only
 * when invoked, so formatting is skipped if never called.
 */
package app.pkginfo

import android.content.pm.PackageInfo
import app.card.util.DateUtils

/**
 * 延迟构建应用更新时间日志的lambda
 *
 */
class PackageUpdateTimeLambda(
    private val packageInfo: PackageInfo,
    private val firstInstall: Long,
    private val lastUpdate: Long,
) : () -> String {
    override fun invoke(): String {
        return "getAppLastUpdateTime, pkg: ${packageInfo.packageName}, " +
            "firstInstall: ${DateUtils.formatWholeDate(firstInstall)}, " +
            "lastUpdate:${DateUtils.formatWholeDate(lastUpdate)}"
    }
}
