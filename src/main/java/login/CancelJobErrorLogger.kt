/*
 * Builds the "cancelJob failed" message from the captured error's message.
 */
package login

internal class CancelJobErrorLogger(private val error: Throwable) : () -> String {
    override operator fun invoke(): String {
        return StringBuilder().append("cancelJob failed: ")
            .append(error.message).toString()
    }
}
