/*
 * Callable as a (Throwable) -> Unit, it writes each throwable it receives to the error log.
 */
package com.oplus.ums.card.configuration.repository.local.proxy

import app.limit.Logger2

object ErrorLogger : (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        Logger2.e("SeedingCardProviderProxy", "checkLocalResourcePermission: e = $t")
    }
}
