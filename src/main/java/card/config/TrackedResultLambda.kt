/*
 * Builds a log line on demand saying that the missing result's key and code were tracked at
 * trackedAt, followed by the canTrack flag.
 */
package card.config

import com.oplus.ums.card.configuration.data.vo.MissingResult

class TrackedResultLambda(
  @JvmField val result: MissingResult,
  @JvmField val trackedAt: Long,
  @JvmField val canTrack: Boolean
) : () -> String {
  override fun invoke(): String = """
    ${result.key} with code: ${result.code} has tracked at $trackedAt, canTrack:$canTrack
  """.trimIndent()
}
