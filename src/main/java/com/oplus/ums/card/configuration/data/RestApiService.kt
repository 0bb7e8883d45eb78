/*
 * Fetches raw card configurations from the server and publishes each outcome, a success list or an
 * error with a code, on a PublishSubject exposed by getCloudCardConfigResult. Once init has run,
 * requests come from several triggers, and each passes its own caller number: a periodic coroutine
 * loop, a network reconnect, a login-state change, the main switch turning on after a held
 * request, and a retry chain after a failed response. All of them go through getAllDataFromServer,
 * where an atomic flag lets only one request run at a time and every exit path clears it. Server
 * config values set the loop period and the reconnect throttle, and they can change at runtime.
 */
package com.oplus.ums.card.configuration.data

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager
import com.oplus.ums.card.common.Injector
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import serverconfig.ConfigStore
import errorcode.ErrorCodes
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import card.display.LogUtil
import callback2.Callback
import envconfig.EnvConfigManager
import monitor.LoginStateNotifier
import monitor.RxNetworkMonitor
import app.net.NetworkUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.card.cloud.ApiServiceProvider
import app.card2.RequestResult
import app.card.filter.CardResult
import app.scheduler.Schedulers
import app.cardconfig.coroutine.CardConfigCoroutines
import card.config2.CardConfigDbStatus
import app.cardservice.track.CardNetworkTrackTask
import app.card.util.ThrowableUtils
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.absoluteValue

/**
 * The periodic, network, login and config triggers are active only after init has been called;
 * before that, requests run only when getAllDataFromServer is called directly.
 */
internal class RestApiService : ApiServiceProvider, KoinComponent {

    /**
     * A PublishSubject replays nothing, so a subscriber sees only results emitted after it
     * subscribes; failures arrive as onNext values, never as onError, so the stream keeps running.
     */
    private val publishSubject = PublishSubject.create<CardResult<MutableList<RawCardConfigPO>>>()

    private val context: Context by inject()

    private val serverConfig: ConfigStore by inject()

    private val cardConfigDBStatusManager: CardConfigDbStatus by inject()

    /**
     * Set on the first success and never cleared here; hasReqSucFromServer reports it.
     */
    private var hasRequestedFromServer: Boolean = false

    private var mainSwitchStateChangeCallback: Callback? = null

    private var networkChangeObservable: Disposable? = null

    /**
     * Holding the subscription lets the login observer be attached at most once.
     */
    private var userLoginChangeRefreshObservable: Disposable? = null

    /**
     * Time of the last successful request in ms; it stays 0 until a request succeeds, so the first
     * reconnect always passes the throttle.
     */
    var networkStateChangeLastRequestTime: Long = 0

    /**
     * Set when a request is refused because the main switch is off; the next switch-on replays one
     * request and clears it.
     */
    private var hasMainSwitchHoldingRequest: Boolean = false

    /**
     * Number of retries already started since the last success.
     */
    private var retryCount = 0

    /**
     * Previous network state, so that only an off-to-on change triggers a request.
     */
    private var lastNetWorkState = false

    private var mSchedulerJobFuture: Job? = null

    private var retryJob: Job? = null

    /**
     * Loop period in seconds, since it is multiplied by 1000 before delay; it also decides whether
     * retries are made at all.
     */
    private var cardStoreRefreshTime: Int = 90000

    /**
     * Seconds; converted to ms in isRequestWhenNetworkStateChange.
     */
    private var networkStateChangeLastRequestInterval = NETWORK_STATE_CHANGE_LAST_REQUEST_INTERVAL_DEFAULT

    /**
     * True while a request is in flight; onRequestSuccess, onRequestFailed and the cancellation
     * path each reset it.
     */
    private val isExecutingRequest: AtomicBoolean = AtomicBoolean(false)

    override suspend fun getAllDataFromServer(
        from: Int
    ) {
        try {
            LogUtil.d(TAG, "getAllDataFromServer($from), start")
            coroutineScope {
                getAllDataFromServerImpl(requestCaller = from)
            }
        } catch (t: Throwable) {
            // Cancellation clears the executing flag and is passed on; any other exception from
            // the request is reported as a failure, which also clears the executing flag.
            if (t is CancellationException) {
                isExecutingRequest.set(false)
                throw t
            }
            // Any other throwable is reported with ErrorCodes.ERROR_CODE and not rethrown, so
            // callers such as the periodic loop keep running.
            onRequestFailed(
                from,
                ErrorCodes.ERROR_CODE,
                ThrowableUtils.getExceptionMessage(t)
            )
        }
    }

    override fun getCloudCardConfigResult(): Observable<CardResult<MutableList<RawCardConfigPO>>> = publishSubject

    /**
     * Server config is read first so that the loop started next uses the configured period; the
     * network and login subscriptions are made after that.
     */
    fun init() {
        loadRequestServerConfigs()
        initScheduledExecutors()
        subscribeNetworkStateChange()
        subscribeUserLoginChangeObservable()
    }

    @SuppressLint("CheckResult")
    fun initScheduledExecutors() {
        // With the switch off, any running loop is cancelled instead of started.
        if (checkAppMainSwitchStatus()) {
            LogUtil.d(TAG, "initScheduledExecutors, hasJob:${mSchedulerJobFuture?.isActive}")
            // A loop starts only when none is active, so repeated calls from init, switch-on and
            // config changes don't stack loops.
            if (mSchedulerJobFuture == null || mSchedulerJobFuture?.isActive != true) {
                mSchedulerJobFuture = CardConfigCoroutines.getMultiScope().launch {
                    while (mSchedulerJobFuture?.isActive == true) {
                        // The wait comes before the request, so the first periodic request happens
                        // one full period after start; the default 90000 gives a delay of
                        // 90,000,000 ms.
                        delay(cardStoreRefreshTime * 1000L)
                        getAllDataFromServer(2)
                    }
                }
            } else {
                LogUtil.d(TAG, "initScheduledExecutors, has scheduled")
            }
        } else {
            unInitScheduledExecutors()
        }
    }

    fun isRequestWhenNetworkStateChange(): Boolean {
        // Example: with the default 1800 the interval is 1,800,000 ms; a success 20 minutes ago
        // gives a gap of 1,200,000, which is not greater, so the result is false. The absolute
        // value makes a stored time that lies ahead of the clock count as a gap too.
        val requestInterval = TimeUnit.SECONDS.toMillis(networkStateChangeLastRequestInterval.toLong())
        val result = ((System.currentTimeMillis() - networkStateChangeLastRequestTime)).absoluteValue > requestInterval
        LogUtil.d(TAG, "result = $result, lastRequestTime = $networkStateChangeLastRequestTime, requestInterval = $requestInterval")
        return result
    }

    private fun checkAppMainSwitchStatus() = EnvConfigManager.isAppMainSwitchOn

    private suspend fun getAllDataFromServerImpl(
        requestCaller: Int
    ) {
        LogUtil.d(TAG, "getAllDataFromServerImpl($requestCaller), start")
        // A second caller arriving while a request is in flight returns here without emitting or
        // tracking anything.
        if (!isExecutingRequest.compareAndSet(false, true)) {
            LogUtil.w(TAG, "getAllDataFromServerImpl, is executing!")
            return
        }
        // The flag is already taken at this point, so onRequestFailed must run to release it; the
        // held flag and the callback let the request be replayed when the switch turns on.
        if (!checkAppMainSwitchStatus()) {
            onRequestFailed(
                requestCaller,
                1006,
                "main switch not pass"
            )
            hasMainSwitchHoldingRequest = true
            subscribeMainSwitchStateChange()
            return
        }
        // With no network, failure 1003 is emitted and no retry is scheduled; a later reconnect
        // can start a request through the network subscription.
        if (!NetworkUtils.isNetworkConnected(context)) {
            onRequestFailed(
                requestCaller,
                1003,
                "network not connected"
            )
            return
        }
        LogUtil.d(TAG, "getAllDataFromServerImpl: execute")
        val responseModel = RetrofitHelper().webRequest()
        // Only a non-success response code schedules a retry, and the launch runs after
        // onRequestFailed has cleared the flag, so the retry can take it again.
        if (responseModel.code != CODE_SUCCESS) {
            onRequestFailed(
                requestCaller,
                1004,
                "request failed"
            )
            CardConfigCoroutines.getMultiScope().launch {
                scheduleRetryOnRequestFailure()
            }
            return
        }
        // getOrElse is inline, so its return exits getAllDataFromServerImpl; a parse failure
        // reports 1004 like a bad response but schedules no retry.
        val cardConfigList = runCatching {
            responseModel.parsedata()
        }.onFailure { throwable ->
            LogUtil.e(TAG, "getAllDataFromServerImpl, parse-data failure:$throwable")
        }.getOrElse {
            onRequestFailed(
                requestCaller,
                1004,
                "parse failed"
            )
            return
        }
        // Subscribers get the success before onRequestSuccess clears the executing flag;
        // toMutableList gives them a new list.
        publishSubject.onNext(CardResult.Success(cardConfigList.toMutableList()).apply { bounds = RequestResult(1001, 2) })
        onRequestSuccess(requestCaller, cardConfigList)
    }

    private fun onRequestSuccess(requestCaller: Int, cardConfigList: List<RawCardConfigPO>) {
        LogUtil.i(TAG) { "getAllDataFromServer: cardConfigList(${cardConfigList.size}) = ${cardConfigList.map { it.toString() }}" }
        CardNetworkTrackTask(
            requestCaller,
            1,
            cardConfigList.size.toString()
        )
        // isRequestWhenNetworkStateChange throttles reconnect requests against this timestamp.
        networkStateChangeLastRequestTime = System.currentTimeMillis()
        hasRequestedFromServer = true
        isExecutingRequest.set(false)
        // A success ends any pending retry chain and resets its count, so the next failure starts
        // again at a one-minute wait.
        retryJob?.cancel()
        retryJob = null
        retryCount = 0
    }

    private fun onRequestFailed(requestCaller: Int, errorCode: Int, errorMsg: String) {
        LogUtil.e(TAG, "getAllDataFromServer($requestCaller), fail($errorCode): $errorMsg")
        CardNetworkTrackTask(
            requestCaller,
            2,
            errorMsg
        )
        // Every failure reaches subscribers as an onNext Error value whose bounds carry the error
        // code.
        publishSubject.onNext(CardResult.Error(Exception(errorMsg)).apply { bounds = RequestResult(errorCode, 2) })
        isExecutingRequest.set(false)
    }

    private suspend fun retryRequestImpl() {
        LogUtil.d(TAG, "retryRequestImpl, in")
        // Going through getAllDataFromServer means a retry also respects the single-request flag
        // and the switch and network checks.
        getAllDataFromServer(15)
    }

    private fun loadRequestServerConfigs() {
        // Non-positive configured values fall back to the defaults inside the update helpers.
        updateRequestInterval(serverConfig.getInt("cardStore", "cardStore.refreshTime", 90000))
        updateNetworkStateChangeLastRequestInterval(
            serverConfig.getInt("cardStore", "networkStateChange.requestInterval", NETWORK_STATE_CHANGE_LAST_REQUEST_INTERVAL_DEFAULT)
        )

        // Keys are matched with contains, so any changed key that holds the substring triggers a
        // reload.
        serverConfig.addListener { keyList ->
            if (keyList.any { it.contains("cardStore.refreshTime") }) {
                val requestInterval =
                    serverConfig.getInt("cardStore", "cardStore.refreshTime", 90000)
                LogUtil.d(TAG, "requestInterval: $requestInterval, cardStoreRefreshTime: $cardStoreRefreshTime")
                // An unchanged or non-positive value leaves the running loop alone.
                if (requestInterval > 0 && requestInterval != cardStoreRefreshTime) {
                    updateRequestInterval(requestInterval)
                    // Re-init
                    unInitScheduledExecutors()
                    initScheduledExecutors()
                }
            }

            if (keyList.any { it.contains("networkStateChange.requestInterval") }) {
                updateNetworkStateChangeLastRequestInterval(
                    serverConfig.getInt("cardStore", "networkStateChange.requestInterval", NETWORK_STATE_CHANGE_LAST_REQUEST_INTERVAL_DEFAULT)
                )
            }
        }
    }

    // region: 卡片更新相关
    private fun subscribeMainSwitchStateChange() {
        // The callback is created and registered once; later refusals while the switch is still
        // off reuse it.
        if (mainSwitchStateChangeCallback == null) {
            mainSwitchStateChangeCallback = object : Callback {
                override fun callback(isActive: Boolean) {
                    // The callback stays registered and handles every later switch change.
                    onMainSwitchStateChanged(isActive)
                }
            }
            EnvConfigManager.addCallback(mainSwitchStateChangeCallback!!)
        }
    }

    private fun unInitScheduledExecutors() {
        LogUtil.w(TAG, "unInitScheduledExecutors")

        // The job is cancelled and cleared together so that initScheduledExecutors finds no active
        // job and can start a fresh loop.
        runCatching {
            mSchedulerJobFuture?.cancel()
            mSchedulerJobFuture = null
        }.onFailure {
            LogUtil.w(TAG, "unInitScheduledExecutors:$it")
        }
    }

    private fun subscribeUserLoginChangeObservable() {
        if (userLoginChangeRefreshObservable == null) {
            // Every emission, login or logout, launches a full request with caller 3; it is
            // dropped if a request is already running.
            userLoginChangeRefreshObservable = LoginStateNotifier.loginChangeObservable.subscribe { isLogin ->
                LogUtil.d(TAG, "subscribeUserLoginChangeObservable $isLogin")
                CardConfigCoroutines.getMultiScope().launch {
                    getAllDataFromServer(from = 3)
                }
            }
        }
    }

    /**
     * 监听网络状态变化，网络恢复连接且距上次请求超过间隔时重新请求
     */
    private fun subscribeNetworkStateChange() {
        if (networkChangeObservable == null) {
            RxNetworkMonitor.registerCallback()
            // The previous state is seeded from the monitor, so the first emission is compared
            // with the current state.
            lastNetWorkState = RxNetworkMonitor.lastState.get()
            RxNetworkMonitor.registerCallback()

            networkChangeObservable = RxNetworkMonitor.stateChanges
                .observeOn(Schedulers.getMainScheduler())
                .subscribe(
                    { state ->
                        LogUtil.d(TAG, "subscribeNetworkStateChange: state = $state, lastNetWorkState = $lastNetWorkState")
                        val powerManager = Injector.getContext().getSystemService(Context.POWER_SERVICE) as? PowerManager
                        // A missing PowerManager counts as screen off, and a missing
                        // KeyguardManager counts as unlocked.
                        val isScreenOn = powerManager?.isInteractive ?: false
                        val keyguardManager = Injector.getContext().getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
                        val isLocked = keyguardManager?.isKeyguardLocked ?: false
                        if (isScreenOn.not() || isLocked) {
                            // A null status counts as no cloud data, so the request can still go
                            // ahead while the screen is locked.
                            val hasCloudData = cardConfigDBStatusManager.statusSubject.value
                            LogUtil.d("CardConfigDBStatusManager", "hasCloudData:$hasCloudData")
                            if (hasCloudData ?: false) {
                                LogUtil.w(TAG, "subscribeNetworkStateChange ignored, screenOn[$isScreenOn] isLocked[$isLocked]")
                                // The state is still recorded, so this reconnect is used up and
                                // won't trigger a request after unlocking.
                                lastNetWorkState = state
                                return@subscribe
                            }
                        }
                        // Example: state true, previous state false and last success 40 minutes
                        // ago with a 30-minute interval, so a request with caller 1 is launched.
                        if (state && !lastNetWorkState && isRequestWhenNetworkStateChange()) {
                            CardConfigCoroutines.getMultiScope().launch {
                                this@RestApiService.getAllDataFromServer(from = 1)
                            }
                        }
                        lastNetWorkState = state
                    },
                    { e -> LogUtil.e(TAG, "getNetworkStateChangeObservable: error = $e") })
        }
    }

    private fun onMainSwitchStateChanged(active: Boolean) {
        LogUtil.d(TAG, "onMainSwitchStateChanged: $active")
        // Switch-on restarts the loop first, then replays any request that was refused while the
        // switch was off.
        if (active) {
            initScheduledExecutors()
            handleHoldingRequestWhenSwitchOn()
        } else {
            unInitScheduledExecutors()
        }
    }

    private fun handleHoldingRequestWhenSwitchOn() {
        if (hasMainSwitchHoldingRequest) {
            hasMainSwitchHoldingRequest = false
            CardConfigCoroutines.getMultiScope().launch {
                getAllDataFromServer(14)
            }
        }
    }

    /**
     * 请求失败时的重试策略，间隔每次递增一分钟
     */
    fun scheduleRetryOnRequestFailure() {
        // The comparison is in seconds: a period of 360 or less gets no retry, while the default
        // 90000 allows retries.
        if (cardStoreRefreshTime <= MIN_RETRY_INTERVAL_IN_SECOND) {
            LogUtil.w(TAG, "no retry for short refresh interval!")
            return
        }
        // Counts 0 to 3 pass this check, so at most four retries follow a run of failures, waiting
        // 1, 2, 3 and 4 minutes.
        if (retryCount <= MAX_RETRY_COUNT) {
            retryJob?.cancel()
            LogUtil.d(TAG, "scheduleRetryOnRequestFailure, scheduler:$retryCount")
            retryJob = CardConfigCoroutines.getMultiScope().launch {
                delay((retryCount + 1) * 60 * 1000L)
                // The count rises after the wait, so the next failure schedules a longer delay.
                retryCount += 1
                retryRequestImpl()
            }
        } else {
            LogUtil.w(TAG, "scheduleRetryOnRequestFailure, too many times")
        }
    }

    private fun updateRequestInterval(newInterval: Int) {
        // Example: a configured 0 or -5 becomes 90000, while 600 is kept.
        cardStoreRefreshTime = when (newInterval <= 0) {
            true -> 90000
            else -> newInterval
        }
    }

    private fun updateNetworkStateChangeLastRequestInterval(newInterval: Int) {
        networkStateChangeLastRequestInterval = when (newInterval <= 0) {
            true -> NETWORK_STATE_CHANGE_LAST_REQUEST_INTERVAL_DEFAULT
            else -> newInterval
        }
    }

    override fun hasReqSucFromServer(): Boolean = hasRequestedFromServer

    companion object {
        const val TAG = "RestApiService"
        private const val NETWORK_STATE_CHANGE_LAST_REQUEST_INTERVAL_DEFAULT = 1800 // 30 min

        private const val MAX_RETRY_COUNT = 3

        /**
         * A response must carry this code before its data is parsed and published.
         */
        private const val CODE_SUCCESS = 8000

        // 刷新间隔不超过 6 分钟时不重试
        private const val MIN_RETRY_INTERVAL_IN_SECOND = 60 * 6

        private const val REQUEST_PROCESS_TIME_OUT = 30 * 1000L
    }
}
