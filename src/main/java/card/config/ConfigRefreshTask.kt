/*
 * Task that calls prepare on the loader held in the manager's cardConfigLoader.
 */
package card.config

import com.oplus.ums.card.configuration.repository.CardConfigurationManager

class ConfigRefreshTask(private val manager: CardConfigurationManager) : Runnable {
    override fun run() {
        manager.cardConfigLoader.value.prepare()
    }
}
