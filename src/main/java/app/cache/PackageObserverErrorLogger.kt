/*
 * Logs errors from the package-change subscription through ErrorLogger under the CacheManagerImpl
 * tag.
 */
package app.cache

import app.logging.ErrorLogger

internal object PackageObserverErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        ErrorLogger.error(throwable, StringBuilder("subscribePackageChangeObservable: e = "), "CacheManagerImpl")
    }
}
