/*
 * Logs a missing-card-config error, then launches a tracking task with code 10 and the same
 * message on the multi scope without waiting for it.
 */
package card.config

import app.cardconfig.coroutine.CardConfigCoroutines
import app.cardservice.track.CardErrorTrackTask
import app.log2.CardLog
import kotlinx.coroutines.launch

object MissingCardConfigErrorLogger : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    CardLog.error(
        "MissingCardHandler",
        "missingCardConfig, error: $e"
    )
    CardConfigCoroutines.multiScope
        .launch(block = CardErrorTrackTask(
            10,
            "missingCardConfig, error: $e"
        ))
  }
}
