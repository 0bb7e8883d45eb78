/*
 * Logs any card-config loading error under the CardConfigurationManager tag with a fixed prefix.
 */
package card.config

import card.display.LogUtil

object CardConfigsErrorLambda : (Throwable) -> Unit {
  override fun invoke(t: Throwable) {
    LogUtil.logError(t, StringBuilder("getCardConfigs: error = "), "CardConfigurationManager")
  }
}
