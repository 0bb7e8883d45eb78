/*
 * Tracks whether the device has a connected default network and emits on stateChanges only when
 * that boolean flips. registerCallback must be called once to seed lastState from the current
 * connectivity and to register NetworkStateCallback with the connectivity service; later calls do
 * nothing. The callback then reports every availability or loss to onNetworkStateChange2. When
 * logging is enabled, each report also looks up the network's transport type and keeps it for the
 * next log line.
 */
package monitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.log2.CardLog
import app.net.NetworkUtils
import io.reactivex.subjects.PublishSubject
import com.oplus.ums.card.common.Injector
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 网络监听
 * 1、添加网络监听
 * 2、网络状态变化，发送信号
 */
object RxNetworkMonitor {
    private val TAG = "RxNetworkMonitor"

    private val started = AtomicBoolean(false)
    /**
     * This flag is kept apart from started so the system callback is registered at most once, even
     * if innerRegisterNetworkCallback is reached again.
     */
    private val callbackRegistered = AtomicBoolean(false)
    private val callbackLazy: Lazy<NetworkStateCallback> = lazy {
        NetworkStateCallback()
    }
    val lastState = AtomicBoolean()
    private val lastNetworkType = AtomicInteger(-1)
    val stateChanges: PublishSubject<Boolean> = PublishSubject.create()

    fun registerCallback() {
        if (started.compareAndSet(false, true)) {
            lastState.getAndSet(NetworkUtils.isNetworkConnected(Injector.getContext()))
            innerRegisterNetworkCallback()
        }
    }

    private fun innerRegisterNetworkCallback() {
        val connectivityManager = Injector.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)
        if (connectivityManager is ConnectivityManager) {
            if (callbackRegistered.compareAndSet(false, true)) {
                connectivityManager.registerDefaultNetworkCallback(callbackLazy.value)
            } else {
                CardLog.debugChunked(TAG, "innerRegisterNetworkCallback, has registered!")
            }
        } else {
            CardLog.debugChunked(TAG, "innerRegisterNetworkCallback, null connectivity manager!")
        }
    }

    internal fun onNetworkStateChange2(state: Boolean, network: Network?) {
        CardLog.info(TAG, "onNetworkStateChange, current:$state, last:${lastState.get()}")
        // Repeated onAvailable reports while lastState is already true emit nothing; only a flip,
        // such as true followed by a loss reporting false, reaches subscribers.
        if (lastState.get() != state) {
            lastState.set(state)
            stateChanges.onNext(state)
        }
        if (CardLog.isEnabled()) {
            val lastType = lastNetworkType.get()
            val context = Injector.getContext()
            // Any failure in the capability lookup becomes null, and that null is passed on to
            // getTransportType unchanged.
            val capabilities = kotlin.runCatching {
                val connectivityManagerService = context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)
                val connectManager = connectivityManagerService as? ConnectivityManager
                connectManager?.getNetworkCapabilities(network)
            }.getOrNull()
            val currType = NetworkUtils.getTransportType(capabilities)
            CardLog.debugChunked(
                TAG, "onNetworkStateChange($state), lastType:$lastType, currType:$currType"
            )
            lastNetworkType.set(currType)
        }
    }
}
