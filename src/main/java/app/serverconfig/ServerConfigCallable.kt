/*
 * Callable that runs configRepository's load on whichever thread calls it, returning its result.
 */
package app.serverconfig

import com.oplus.ums.card.middle.serverconfig.ServerConfigManager
import java.util.concurrent.Callable

class ServerConfigCallable(private val manager: ServerConfigManager) : Callable<Any?> {
    override fun call(): Any? {
        return manager.configRepository.value.load()
    }
}
