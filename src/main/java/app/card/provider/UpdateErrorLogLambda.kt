/*
 * Error handler that logs an updateLocalSeedingCardConfig failure, with its throwable, under the
 * SeedingCardProviderProxy tag.
 */
package app.card.provider

import app.limit.Logger2

object UpdateErrorLogLambda : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger2.errorWithException(
            "SeedingCardProviderProxy",
            "updateLocalSeedingCardConfig error",
            it
        )
    }
}
