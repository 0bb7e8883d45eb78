/*
 * Reacts to account broadcast actions for a UCAccountProxy. It compares the proxy's cached login
 * state before and after refreshing or clearing it, and emits through LoginStateNotifier only when
 * that state or the age level changes.
 */
package com.oplus.ums.card.middle.login

import app.log2.CardLog
import login.LoginStateLogger
import login.LoginStateLogger2
import monitor.LoginStateNotifier

private const val TAG = "UCAccountProxy"

class LoginStateChangeHandler(private val proxy: UCAccountProxy) : (String) -> Unit {
    override fun invoke(action: String) {
        // Captured before any refresh so that each branch can compare the old state with the new
        // one.
        val isLogin = proxy.loginUserInfo?.isLogin == true
        CardLog.logLazy(TAG, LoginStateLogger2(action, isLogin))
        when (action) {
            "oppo.intent.action.usercenter.ACCOUNT_LOGIN" -> {
                proxy.getAccountInfoSync(true)
                val logged = proxy.loginUserInfo?.isLogin == true
                // Only a change from logged out to logged in is emitted. A login broadcast while
                // already logged in emits nothing, and neither does a refresh that returns early
                // (main switch off, proxy uninitialised, no network), since that leaves the cache
                // unchanged.
                if (!isLogin && logged) {
                    LoginStateNotifier.emitLoginState(true)
                }
            }
            "com.heytap.usercenter.account_logout",
            "com.oppo.usercenter.account_logout" -> {
                // Locks the same monitor that the @Synchronized getAccountInfoSync holds, so this
                // reset cannot interleave with a refresh.
                synchronized(proxy) {
                    proxy.loginUserInfo = proxy.toLoginUserInfo(null)
                }
                if (isLogin) {
                    LoginStateNotifier.emitLoginState(false)
                }
            }
            "com.usercenter.action.broadcast.USERINFO_CHANGED" -> {
                if (!isLogin) {
                    return
                }
                val oldUcUser = proxy.loginUserInfo
                proxy.getAccountInfoSync(true)
                CardLog.logLazy(TAG, LoginStateLogger(oldUcUser, proxy))
                // Only an age-level change is emitted; a changed nickname, avatar or token on its
                // own emits nothing.
                if (oldUcUser?.ageLevel != proxy.loginUserInfo?.ageLevel) {
                    LoginStateNotifier.emitLoginState(true)
                }
            }
            else -> {}
        }
    }
}
