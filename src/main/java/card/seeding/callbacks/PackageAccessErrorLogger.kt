package card.seeding.callbacks

import errors.ErrorLogger

/**
 * Logs errors of the package access state change observable under the
 * `StaticCardProviderProxy` tag.
 */
object PackageAccessErrorLogger : (Throwable) -> Unit {
    /**
     * Only logs the error. Nothing is rethrown, so the subscription's error path stops here.
     */
    override fun invoke(e: Throwable) {
        ErrorLogger.log(e, StringBuilder("getPackageAccessStateChangeObservable: e = "), "StaticCardProviderProxy")
    }
}
