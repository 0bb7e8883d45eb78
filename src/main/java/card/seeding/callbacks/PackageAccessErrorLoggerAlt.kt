package card.seeding.callbacks

import errors.ErrorLogger

/**
 * Same as [PackageAccessErrorLogger], as a separate callback instance.
 */
object PackageAccessErrorLoggerAlt : (Throwable) -> Unit {
    /**
     * Same text and tag as PackageAccessErrorLogger, so log lines from both look alike.
     */
    override fun invoke(e: Throwable) {
        ErrorLogger.log(e, StringBuilder("getPackageAccessStateChangeObservable: e = "), "StaticCardProviderProxy")
    }
}
