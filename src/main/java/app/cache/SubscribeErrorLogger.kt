/*
 * Logs errors from the package change subscription with a fixed prefix and tag; the argument must
 * be a Throwable.
 */
package app.cache

import card.repository.ExceptionLogger

internal object SubscribeErrorLogger : (Any) -> Unit {
    override fun invoke(error: Any) {
        ExceptionLogger.log(
            error as Throwable,
            StringBuilder("subscribePackageChangeObservable: e = "),
            "CacheManagerImpl"
        )
    }
}
