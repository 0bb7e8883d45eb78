/*
 * Wraps the account SDK and keeps a cached LoginUserInfo. init2 sets up the SDK once and starts
 * the login monitor. getAccountInfoSync then fetches the account under the object's lock and
 * converts it with toLoginUserInfo; on result code 2001 it schedules a single delayed retry
 * through scheduleRetry. LoginStateReceiver filters account broadcasts into actionSubject for its
 * subscribers. Calls made before init2, with the host main switch off, or forced reads without
 * network return null and leave the cache as it is.
 */
package com.oplus.ums.card.middle.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import envconfig.EnvConfigManager
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.AccountAgentClient
import com.heytap.usercenter.accountsdk.AccountSDKConfig
import com.heytap.usercenter.accountsdk.model.SignInAccount
import app.cardconfig.coroutine.CardConfigCoroutines
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log2.CardLog
import login.AccountLoginCallback
import login.fetchAccountInfo
import login.AccountNameCallback
import login.CancelJobErrorLogger
import login.DeviceUtils
import login.InitLoginMonitorLogger
import login.initLoginMonitorCoroutine
import login.PostDelayFailureLogger
import login.PostDelayIgnoredLogger
import login.postDelayJobCoroutine
import login.PostDelayStartLogger
import monitor.LoginStateNotifier
import app.net.NetworkUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private const val TAG = "UCAccountProxy"

class UCAccountProxy : KoinComponent {
    var loginStateReceiver: LoginStateReceiver? = null
    var loginUserInfo: LoginUserInfo? = null

    var loginCallback: AccountLoginCallback? = null
    var refreshJob: Job? = null
    val context: Context by inject()
    val initialized = AtomicBoolean(false)

    /**
     * Keeps at most one pending job: while refreshJob is active a new block is dropped. Otherwise
     * the block and 360000 ms go to postDelayJobCoroutine on multiScope. Launch failures are only
     * logged.
     */
    fun scheduleRetry(block: suspend () -> Unit) {
        runCatching {
            CardLog.logLazy(TAG, PostDelayStartLogger)
            if (refreshJob?.isActive == true) {
                CardLog.logLazy(TAG, PostDelayIgnoredLogger)
            } else {
                // 6 min
                refreshJob = CardConfigCoroutines.multiScope
                    .launch { postDelayJobCoroutine(360000L, block) }
            }
        }.onFailure {
            CardLog.logLazy(TAG, PostDelayFailureLogger(it))
        }
    }

    /**
     * Hands the continuation to AccountNameCallback, so the returned value is whatever that
     * callback resumes it with.
     */
    suspend fun getUCAccountInfoImpl(): SignInAccount? = suspendCancellableCoroutine { cont ->
        CardLog.info(TAG, "getUCAccountInfoImpl in")
        val accountNameCallback = AccountNameCallback(cont)
        AccountAgent.getSignInAccount(context, "", accountNameCallback)
    }

    /**
     * The lock is on the proxy itself, the monitor also used for the logout reset and for the
     * retry's cache swap.
     */
    @Synchronized
    fun getAccountInfoSync(force: Boolean): LoginUserInfo? {
        CardLog.logLazy(TAG) {
            "getAccountInfoSync in, force: $force"
        }
        // 添加全局主开关校验
        if (!EnvConfigManager.isAppMainSwitchOn) {
            CardLog.info(TAG, "Host main switch off, get nothing.")
            return null
        }
        if (!initialized.get()) {
            CardLog.info(TAG, "Proxy not initialized, get nothing.")
            return null
        }
        // Without force the cached value is returned as is; it is still null if no forced fetch
        // has run yet.
        if (force) {
            if (!NetworkUtils.isNetworkConnected(context)) {
                CardLog.info(TAG, "Network not connected, get nothing.")
                return null
            }

            // runBlocking blocks the calling thread until fetchAccountInfo finishes, and the proxy
            // lock is held the whole time.
            val signInAccount: SignInAccount? = runBlocking { fetchAccountInfo() }
            CardLog.logLazy(TAG) {
                "getAccountInfoSync success, info: $signInAccount"
            }
            loginUserInfo = toLoginUserInfo(signInAccount)
            // Result code 2001 schedules a delayed retry. Any other result cancels a pending
            // retry, because the fresh value replaces what it would fetch.
            if (signInAccount?.resultCode == "2001") {
                scheduleRetry {
                    // Records which cache object was current before the retry fetch; it is
                    // compared by identity below.
                    val before = synchronized(this@UCAccountProxy) { loginUserInfo }
                    val retried: SignInAccount? = runBlocking { fetchAccountInfo() }
                    CardLog.logLazy(TAG) {
                        "getUCAccountInfo retry success, info: $retried"
                    }
                    // The retry can only switch the cache to logged in; a logged-out retry result
                    // leaves it as it is, and so does a cache change made while the retry was running.
                    if (retried?.isLogin == true) {
                        val applied = synchronized(this@UCAccountProxy) {
                            if (loginUserInfo === before) {
                                loginUserInfo = toLoginUserInfo(retried)
                                true
                            } else {
                                false
                            }
                        }
                        // The event is emitted after the synchronized block ends, so notifier work
                        // never runs while the proxy lock is held.
                        if (applied) {
                            LoginStateNotifier.emitLoginState(true)
                        }
                    }
                }
            } else {
                runCatching {
                    refreshJob?.cancel()
                }.onFailure {
                    CardLog.logLazy(TAG, CancelJobErrorLogger(it))
                }
            }
        }

        return loginUserInfo
    }

    /**
     * A null or logged-out account maps to isLogin false with ageLevel "UN_LOGIN", so this never
     * returns null. A logged-in account copies token, userName, avatarUrl and classifyByAge.
     */
    fun toLoginUserInfo(account: SignInAccount?): LoginUserInfo {
        return if (account != null && account.isLogin) {
            val userInfo = account.userInfo
            LoginUserInfo(true, account.token, userInfo.userName, userInfo.avatarUrl, userInfo.classifyByAge)
        } else {
            LoginUserInfo(false, ageLevel = "UN_LOGIN")
        }
    }

    fun init2() {
        // compareAndSet lets only the first caller run the setup, even under concurrent calls;
        // every later call returns at once.
        if (!initialized.compareAndSet(false, true)) {
            return
        }
        val config = AccountSDKConfig.Builder()
            .context(context)
            .env(AccountSDKConfig.ENV.ENV_RELEASE)
            .extension(DeviceUtils())
            .create()
        AccountAgentClient.get().init(config)
        CardLog.logLazy(TAG, InitLoginMonitorLogger)
        // The monitor coroutine is launched without waiting, so init2 returns before it runs.
        CardConfigCoroutines.multiScope.launch { initLoginMonitorCoroutine() }
    }

    companion object {
        /** Broadcasts closer together than this (milliseconds) are handled as one change. */
        const val CHANGE_DEBOUNCE_TIME = 1000L
    }

    /**
     * Passes only the four account actions to actionSubject and ignores every broadcast while the
     * main switch is off. A PublishSubject delivers only to current subscribers, so actions that
     * arrive before anything subscribes are lost.
     */
    inner class LoginStateReceiver : BroadcastReceiver() {
        val actionSubject: PublishSubject<String> = PublishSubject.create()

        override fun onReceive(context: Context?, intent: Intent?) {
            CardLog.logLazy(TAG) {
                "LoginStateReceiver onReceive, intent: $intent"
            }
            // 添加全局主开关校验
            if (!EnvConfigManager.isAppMainSwitchOn) {
                CardLog.info(TAG, "Host main switch off, do nothing.")
                return
            }
            val action = intent?.action
            when (action) {
                "com.heytap.usercenter.account_logout",
                "oppo.intent.action.usercenter.ACCOUNT_LOGIN",
                "com.oppo.usercenter.account_logout",
                "com.usercenter.action.broadcast.USERINFO_CHANGED" -> {
                    actionSubject.onNext(action)
                }
                else -> {}
            }
        }
    }
}
