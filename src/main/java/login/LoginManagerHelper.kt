/*
 * Bridges the account proxy to the app's age-level callback. reset either starts the proxy right
 * away or defers it by registering a login callback with EnvConfigManager, depending on the main
 * switch. getAgeLevel maps the synchronous account info onto AgeLevel values.
 */
package login

import android.annotation.SuppressLint
import app.log2.CardLog
import envconfig.EnvConfigManager
import com.oplus.ums.card.middle.login.AgeLevel
import com.oplus.ums.card.middle.login.UCAccountProxy
import org.koin.core.component.KoinComponent

class LoginManagerHelper : KoinComponent, AgeLevelCallback {

    /**
     * The proxy is created only when first used, by either reset or getAgeLevel.
     */
    private val ucAccountProxy = lazy {
        UCAccountProxy()
    }

    @SuppressLint("CheckResult")
    override fun reset() {
        val accountProxy = ucAccountProxy.value
        if (!EnvConfigManager.isAppMainSwitchOn) {
            // An existing loginCallback is reused and a new one is stored on the proxy. Repeated
            // resets therefore register the same callback object.
            val accountLoginCallback = accountProxy.loginCallback ?: AccountLoginCallback(accountProxy)
                .also { accountProxy.loginCallback = it }
            EnvConfigManager.addCallback(accountLoginCallback)
        } else {
            accountProxy.init2()
        }
    }

    override fun getAgeLevel(): AgeLevel {
        CardLog.debugChunked(
            "LoginManagerHelper",
            "getUserAgeLevel in"
        )
        // No account info gives UN_LOGIN and info without an ageLevel gives UNKNOWN. Otherwise the
        // string must exactly match an AgeLevel constant name for valueOf.
        return ucAccountProxy.value.getAccountInfoSync(false)?.let {
            CardLog.info(
                "LoginManagerHelper",
                "getUserAgeLevel, classify:${it.ageLevel}"
            )
            it.ageLevel?.let { level ->
                AgeLevel.valueOf(level)
            } ?: AgeLevel.UNKNOWN
        } ?: AgeLevel.UN_LOGIN // 未登录账户
    }
}
