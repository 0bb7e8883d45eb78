/*
 * Stops the manager's controller on every call, ignoring the Boolean it receives.
 */
package card.config

import com.oplus.ums.card.configuration.repository.CardConfigurationManager

class RefreshCardConfigLambda(@JvmField val manager: CardConfigurationManager) : (Boolean) -> Unit {
  override fun invoke(value: Boolean) {
    manager.stopController()
  }
}
