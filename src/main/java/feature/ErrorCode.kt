package feature

/**
 * Response codes the card-config client puts on a response it could not get from the server
 * (the server's own success code is 8000).
 */
object ErrorCode {
    /** No response body came back. */
    const val UNKNOWN = -1

    /** The request threw. */
    const val ERROR = -2
}
