/*
 * Records the call time, looks up missing configs for the given service ids, then tracks that
 * result together with that time.
 */
package card.config

import com.oplus.ums.card.configuration.repository.MissingCardHandler

suspend fun handleMissingServiceIds(
  serviceIds: Set<String>
) = run {
  val calltime = System.currentTimeMillis()
  val data = MissingCardHandler.missingByServiceIds(serviceIds)
  MissingCardHandler.trackMissingData(data, calltime)
}
