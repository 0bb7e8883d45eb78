/*
 * Logs package change subscription errors at error level with the throwable attached.
 */
package app.card.provider

import app.limit.Logger2

internal object PackageChangeErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger2.e("SeedingCardProviderProxy", "subscribePackageChangeObservable", throwable)
    }
}
