package card.config

import app.log2.CardLog

object CardConfigCacheDelayLambda : (Boolean) -> n8.this_<Long> {
  override fun invoke(it: Boolean): n8.this_<Long> {
    """getCardConfigDbCacheStatus delay server request: ${if (it) 0 else 30}""".trimIndent()
      .let { CardLog.debugChunked("CardConfigurationManager", it) }
    // A true flag sends the server request with no delay; false delays it by 30.
    return n8.this_.super__3(
      if (it) 0L else 30L
    )
  }
}
