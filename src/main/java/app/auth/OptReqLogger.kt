/*
 * A deferred log message that formats the optional request list when invoked.
 */
package app.auth

class OptReqLogger(
    val optReqList: List<String>
) : Function0<String> {
    override fun invoke(): String {
        return "authenticate, optReqList: $optReqList"
    }
}
