/*
 * Turns account broadcast action strings into login-state events. Each call first records whether
 * the proxy's cached user was logged in, then refreshes or resets that cache and emits a state
 * through LoginStateNotifier only when the outcome differs from that earlier snapshot.
 */
package com.oplus.ums.card.middle.login

import logging.Logger2
import monitor.LoginStateNotifier

class LoginStateListener(private val proxy: UCAccountProxy) : Function1<String, Unit> {

    override fun invoke(action: String) {
        // A null cached user counts as logged out; this snapshot is taken before any refresh.
        val isPreLogin = proxy.loginUserInfo?.isLogin ?: false
        Logger2.debug(TAG, "LoginStateChanged, onReceive:${action}, isPreLogin:$isPreLogin")
        when (action) {
            ACTION_INTENT_USERCENTER_LOGIN -> {
                // 执行登录操作的消息
                proxy.getAccountInfoSync(true)
                val curLoginStatus = proxy.loginUserInfo?.isLogin ?: false
                // Emits only on a logged-out to logged-in change, so a repeated login broadcast
                // sends nothing.
                if (!isPreLogin && curLoginStatus) {
                    LoginStateNotifier.emitLoginState(true)
                }
            }
            ACTION_USERINFO_CHANGED -> {
                if (isPreLogin) {
                    val preAccountInfo = proxy.loginUserInfo
                    proxy.getAccountInfoSync(true)
                    Logger2.debug(
                        TAG,
                        "LoginStateChanged, pre:$preAccountInfo" +
                                ", cur:${proxy.loginUserInfo}"
                    )
                    // Only an ageLevel difference triggers an event; other changed fields are
                    // refreshed silently.
                    if (preAccountInfo?.ageLevel != proxy.loginUserInfo?.ageLevel) {
                        LoginStateNotifier.emitLoginState(true)
                    }
                }
            }
            ACTION_INTENT_USERCENTER_LOGOUT, ACTION_OPPO_INTENT_USERCENTER_LOGOUT -> {
                // 执行退出登录操作的消息
                synchronized(proxy) {
                    // Resets the cache to a logged-out record, locking on the proxy, without
                    // querying the account.
                    proxy.loginUserInfo = LoginUserInfo(false, "", "", "", "UN_LOGIN")
                }
                // Nothing is emitted if no user was logged in before the logout broadcast.
                if (isPreLogin) {
                    LoginStateNotifier.emitLoginState(false)
                }
            }
        }
    }
}
