/*
 * Owns a Koin container plus the createdAtStart flag, which FlattenModulesTask passes as
 * allowOverride, and creates the container's eager instances.
 */
package app.di.koin

import app.di.time.Timing
import org.koin.core.logger.Level

class EagerInstanceCreator {
    val koin = Koin()
    var createdAtStart = true

    fun createEagerInstances() {
        val koin = this.koin
        koin.logger.debug("create eager instances ...")
        // Timing runs only at DEBUG level; the logged value is the pair's second element, reported
        // as milliseconds.
        if (koin.logger.isAt(Level.DEBUG)) {
            val code = { koin.scopeRegistry.createEagerInstances() }
            val duration = (Timing.measureDurationForResult(code).second as Number).toDouble()
            koin.logger.log("eager instances created in $duration ms")
        } else {
            koin.scopeRegistry.createEagerInstances()
        }
    }
}
