/*
 * Holds the lists from one authentication pass and builds the multi-line log text only when invoke
 * is called, so the string is never assembled if the message is not used.
 */
package app.auth

class AuthStateLogger(
    val ocsInputList: List<String>,
    val authRetList: List<String>,
    val noNeedAuthList: List<String>,
    val cacheHitList: List<String>,
    val useCache: Boolean
) : Function0<String> {
    override fun invoke(): String {
        return "authenticate, ocs auth data: " +
                "\ninput ocs list: $ocsInputList" +
                "\nauthRetList: $authRetList," +
                "\nnoNeedAuthList: $noNeedAuthList," +
                "\ncacheHit: $cacheHitList," +
                "\nuseCache: $useCache"
    }
}
