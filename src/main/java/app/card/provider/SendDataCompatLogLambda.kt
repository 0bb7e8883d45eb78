/*
 * Lazily formats a log line containing the raw JSON passed to sendDataCompat.
 */
package app.card.provider

class SendDataCompatLogLambda(
    private val json: String
) : () -> String {
    override fun invoke(): String {
        return "sendDataCompat by json: $json"
    }
}
