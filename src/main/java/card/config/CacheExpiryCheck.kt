/*
 * Logs a registration result, then publishes its bounds and passes the request time to the
 * callback only if they are timely.
 */
package card.config

import app.card.filter.CardResult
import app.limit.Logger2
import com.oplus.ums.card.configuration.repository.CardConfigurationManager

class CacheExpiryCheck(
    private val timestamp: Long,
    private val manager: CardConfigurationManager,
    private val callback: (Long) -> Unit
) : (CardResult) -> Unit {
    override fun invoke(result: CardResult) {
        Logger2.debug("CardConfigurationManager", RegisterResultLogger(result))

        val value = result.bounds

        // Only results that arrive within 31 seconds of the request are published
        val elapsedSeconds = (value.stamp - timestamp) / 1000
        // Division truncates: 30999 ms gives 30 and publishes; 31000 ms, or a stamp before the
        // request, is dropped.
        if (0L <= elapsedSeconds && elapsedSeconds < 31L) {
            manager.serverRequestSubject.emit(value)

            callback.invoke(timestamp)
        }
    }
}
