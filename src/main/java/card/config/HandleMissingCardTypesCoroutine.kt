/*
 * Records the call time, looks up missing configs for the given card types, then tracks that
 * result together with the time.
 */
package card.config

import com.oplus.ums.card.configuration.repository.MissingCardHandler

suspend fun handleMissingCardTypes(
  types: Set<Int>
) = run {
  val calltime = System.currentTimeMillis()
  val data = MissingCardHandler.missingByCardTypes(types)
  MissingCardHandler.trackMissingData(data, calltime)
}
