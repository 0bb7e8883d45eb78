/*
 * Error callback that logs a throwable from the package-change subscription under the
 * CloudCardConfigStore tag.
 */
package app.card.cloud

import card.display.LogUtil

object PackageErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        LogUtil.logError(e, StringBuilder("subscribePackageChangeObservable: e = "), "CloudCardConfigStore")
    }
}
