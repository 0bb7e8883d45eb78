package errorcode

/**
 * Request result codes of the cloud card-config sync, beside 1001 (success), 1003 (no network),
 * 1004 (request or parse failed) and 1006 (main switch off).
 */
object ErrorCodes {
    /** The request threw an exception. */
    const val ERROR_CODE = 1005
}
