/*
 * Listener that republishes card configs whenever the flag emits, whether it is true or false.
 */
package card.config

import com.oplus.ums.card.configuration.repository.CardConfigurationManager

class CacheFlagListener(private val manager: CardConfigurationManager) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        manager.publishCardConfigs()
    }
}
