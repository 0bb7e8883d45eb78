/*
 * Implements AgeLevelProvider on top of a lazily created UCAccountProxy. getAgeLevel reads the
 * account synchronously and maps its stored age level to an AgeLevel. clearState starts the
 * proxy's login monitor once startup is ready; before that, it registers the proxy's ready
 * listener with StartupState.
 */
package app.login

import android.annotation.SuppressLint
import app.limit.Logger
import app.startup.StartupState
import com.oplus.ums.card.middle.login.AgeLevel
import com.oplus.ums.card.middle.login.LoginUserInfo
import com.oplus.ums.card.middle.login.UCAccountProxy
import org.koin.core.component.KoinComponent

private const val TAG = "LoginManagerHelper"

class LoginManagerHelper : AgeLevelProvider, KoinComponent {
    /**
     * Built on first access, then shared by both methods of this helper.
     */
    private val proxy by lazy<UCAccountProxy> { UCAccountProxy() }

    @SuppressLint("CheckResult")
    override fun clearState() {
        val accountProxy = proxy
        if (!StartupState.isReady()) {
            // not ready yet: register the proxy's listener, creating it only once
            val listener = accountProxy.readyListener
            if (listener != null) {
                StartupState.addReadyListener(listener)
            } else {
                val newListener = ProxyReadyListener(accountProxy)
                accountProxy.readyListener = newListener
                StartupState.addReadyListener(newListener)
            }
        } else {
            accountProxy.startLoginMonitor()
        }
    }

    /**
     * 获取账号登录状态、用户年龄分层信息
     */
    override fun getAgeLevel(): AgeLevel {
        Logger.d(TAG, "getUserAgeLevel in")
        val accountInfo: LoginUserInfo? = proxy.getAccountInfoSync(false)
        if (accountInfo != null) {
            Logger.i(TAG, "getUserAgeLevel, classify:${accountInfo.ageLevel}")
            // The stored name must match an AgeLevel constant because valueOf is used; a logged-in
            // account with no level gives UNKNOWN, and no account at all gives UN_LOGIN.
            return accountInfo.ageLevel?.let { AgeLevel.valueOf(it) } ?: AgeLevel.UNKNOWN
        }
        return AgeLevel.UN_LOGIN
    }
}
