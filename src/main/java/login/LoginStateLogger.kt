/*
 * Builds a log line with the previous user info and the proxy's current loginUserInfo, read at
 * invocation time.
 */
package login

import com.oplus.ums.card.middle.login.LoginUserInfo
import com.oplus.ums.card.middle.login.UCAccountProxy

internal class LoginStateLogger(
    private val info: LoginUserInfo?,
    private val proxy: UCAccountProxy,
) : () -> String {
    override operator fun invoke(): String {
        return StringBuilder().append("LoginStateChanged, pre:").append(info)
            .append(", cur:").append(proxy.loginUserInfo).toString()
    }
}
