/*
 * A Runnable that loads the account info synchronously. On its first run it also builds a
 * LoginStateReceiver and passes the receiver's action subject through d9.new__2 into an observer
 * made from LoginStateListener and LoginStateErrorLogger. It then stores the receiver on the proxy
 * and registers it for four account broadcast actions.
 */
package app.login

import android.content.IntentFilter
import app.compat.ReceiverRegistrar
import app.limit.Logger
import com.oplus.ums.card.middle.login.LoginStateErrorLogger
import com.oplus.ums.card.middle.login.LoginStateListener
import com.oplus.ums.card.middle.login.UCAccountProxy
import io.reactivex.internal.observers.LambdaObserver
import java.util.Objects

private const val TAG = "UCAccountProxy"

class LoginMonitorTask(private val accountProxy: UCAccountProxy) : Runnable {
    override fun run() {
        val userInfo = accountProxy.getAccountInfoSync(true)
        Logger.d(TAG, "initLoginMonitorAsync, info: $userInfo")

        Logger.d(TAG, "register login state receiver")
        // The null check keeps repeated runs from building and registering a second receiver.
        if (accountProxy.loginStateReceiver == null) {
            val loginStateReceiver = UCAccountProxy.LoginStateReceiver()
            val actionSubject = loginStateReceiver.actionSubject
            val debounceScheduler = k9.do__2.if__4
            // Both checks fail fast with a NullPointerException before any subscription is made.
            Objects.requireNonNull(actionSubject)
            Objects.requireNonNull(debounceScheduler, "scheduler is null")
            // the debounce operator carries its own timeout (milliseconds)
            d9.new__2(actionSubject, debounceScheduler)
                .this__3(k9.do__2.for__4)
                .try__4(LambdaObserver(LoginStateListener(accountProxy), LoginStateErrorLogger))
            // Stored before registration, because the register call reads the receiver back from
            // the proxy.
            accountProxy.loginStateReceiver = loginStateReceiver
            val intentFilter = IntentFilter()
            intentFilter.addAction("oppo.intent.action.usercenter.ACCOUNT_LOGIN")
            intentFilter.addAction("com.oppo.usercenter.account_logout")
            intentFilter.addAction("com.heytap.usercenter.account_logout")
            intentFilter.addAction("com.usercenter.action.broadcast.USERINFO_CHANGED")
            ReceiverRegistrar.registerReceiverSafely(
                accountProxy.appContext,
                accountProxy.loginStateReceiver,
                intentFilter
            )
        }
    }
}
