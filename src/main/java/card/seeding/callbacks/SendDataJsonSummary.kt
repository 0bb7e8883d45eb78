package card.seeding.callbacks

/**
 * Builds the `sendDataCompat` log message for data received as JSON.
 */
class SendDataJsonSummary(
    val json: String
) : () -> Any {
    /**
     * The whole JSON goes into the message, with no shortening.
     */
    override fun invoke(): Any {
        return "sendDataCompat by json: $json"
    }
}
