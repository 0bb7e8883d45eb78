/*
 * Stateless singleton handler that logs each throwable with a fixed message under the
 * SeedingCardProviderProxy tag.
 */
package app.card.provider

import app.limit.Logger2

object SubscribeErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger2.error("SeedingCardProviderProxy", "subscribeCloudCardConfigs error", throwable)
    }
}
