/*
 * Sets up login-state monitoring for a UCAccountProxy. It logs the current account info, then
 * creates a LoginStateReceiver only if none exists yet. The receiver's action stream is debounced
 * and handled on the main scheduler before the receiver is registered for the login, logout and
 * user-info broadcasts.
 */
package login

import android.content.IntentFilter
import app.card.util.ReceiverUtils
import app.log2.CardLog
import app.scheduler.Schedulers
import com.oplus.ums.card.middle.login.LoginStateChangeHandler
import com.oplus.ums.card.middle.login.LoginStateErrorHandler
import com.oplus.ums.card.middle.login.UCAccountProxy
import java.util.concurrent.TimeUnit

public fun UCAccountProxy.initLoginMonitorCoroutine() {
    // The fetched info is only logged here.
    val info = getAccountInfoSync(true)
    CardLog.logLazy("UCAccountProxy") { "initLoginMonitorAsync, info: $info" }
    CardLog.logLazy("UCAccountProxy", ReceiverRegisterLogger)
    // This guard makes repeated calls register at most one receiver per proxy.
    if (loginStateReceiver == null) {
        val stateReceiver = LoginStateReceiver()
        // debounce drops events that are followed by another within CHANGE_DEBOUNCE_TIME ms, so a
        // burst of broadcasts reaches LoginStateChangeHandler once.
        stateReceiver.actionSubject
            .debounce(UCAccountProxy.CHANGE_DEBOUNCE_TIME, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.getMainScheduler())
            .subscribe(LoginStateChangeHandler(this), LoginStateErrorHandler)
        loginStateReceiver = stateReceiver

        val intentFilter = IntentFilter()
        intentFilter.addAction("oppo.intent.action.usercenter.ACCOUNT_LOGIN")
        intentFilter.addAction("com.oppo.usercenter.account_logout")
        intentFilter.addAction("com.heytap.usercenter.account_logout")
        intentFilter.addAction("com.usercenter.action.broadcast.USERINFO_CHANGED")
        // The receiver is stored on the proxy before registration, so the property passed here is
        // the one just created.
        with(ReceiverUtils) { context.registerSafeReceiver(loginStateReceiver, intentFilter) }
    }
}
