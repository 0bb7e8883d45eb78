/*
 * Maps the cache-status flag to a wait before the server request: true emits after 0 seconds,
 * false after 30, logging the chosen delay first.
 */
package card.config

import app.log2.CardLog

object CardConfigCacheDelayLambda : (Boolean) -> io.reactivex.Observable<Long> {
  override fun invoke(it: Boolean): io.reactivex.Observable<Long> {
    """getCardConfigDbCacheStatus delay server request: ${if (it) 0 else 30}""".trimIndent()
      .let { CardLog.debugChunked("CardConfigurationManager", it) }
    return io.reactivex.Observable.timer(
      if (it) 0L else 30L, java.util.concurrent.TimeUnit.SECONDS
    )
  }
}
