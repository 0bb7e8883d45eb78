/*
 * Tracks the current network transport type and tells registered observers when it changes. The
 * lazily created system callback feeds handleNetworkChanged2, which reads the network's
 * capabilities, maps them to a type and compares that type with lastNetworkType. Only a different
 * type is stored and then posted to the main thread, one notice per observer. Registering and
 * unregistering the callback are both guarded by the registered flag.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.compat.ObserverList
import app.limit.Logger2
import app.threading.AppThreads
import com.oplus.ums.card.common.Injector
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object NetworkMonitor {
    interface NetworkObserver {
        fun onNetworkChanged(connected: Boolean, type: Int)
    }

    /**
     * Carries one observer notice to the main thread; previousType is stored here, but only
     * connected and currentType reach the observer.
     */
    class ObserverNotifier(
        val observer: NetworkObserver,
        val connected: Boolean,
        val previousType: Int,
        val currentType: Int
    ) : Runnable {
        override fun run() {
            observer.onNetworkChanged(connected, currentType)
        }
    }

    @JvmField
    val observers = ObserverList<NetworkObserver>()

    @JvmField
    val registered = AtomicBoolean(false)

    /**
     * Starts at -1, the value treated as no network, so a first callback that also yields -1
     * notifies nobody.
     */
    @JvmField
    val lastNetworkType = AtomicInteger(-1)
    val callback: MonitorNetworkCallback by lazy {
        MonitorNetworkCallback()
    }

    @JvmStatic
    fun handleNetworkChanged2(connected: Boolean, network: Network) {
        val context = Injector.instance.context
        val prevType = lastNetworkType.get()
        // Capabilities stay null when there is no connectivity manager or the lookup fails
        val capabilities: NetworkCapabilities? = kotlin.runCatching {
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE)
            if (manager is ConnectivityManager) manager.getNetworkCapabilities(network) else null
        }.getOrNull()
        val currType = NetworkUtils.getTransportType(capabilities)
        Logger2.d("NetworkMonitor", "handleNetworkChanged($connected), lastType:$prevType, currType:$currType")
        // The connected argument is only logged. An onLost that still yields the stored type
        // notifies no one, and whether observers see a connection depends only on currType being
        // other than -1.
        if (prevType != currType) {
            lastNetworkType.set(currType)
            val hasNetwork = -1 != currType
            synchronized(observers) {
                for (observer in observers) {
                    AppThreads.runOnMainThread(ObserverNotifier(observer, hasNetwork, prevType, currType))
                }
            }
        }
    }

    fun innerUnregisterNetworkCallback() {
        val manager = Injector.instance.context.getSystemService(Context.CONNECTIVITY_SERVICE)
        if (manager is ConnectivityManager) {
            // compareAndSet lets only the call that sees true unregister, so repeated calls are
            // logged and ignored; registration below works the same way with the flag reversed.
            if (registered.compareAndSet(true, false)) {
                manager.unregisterNetworkCallback(callback)
            } else {
                Logger2.i("NetworkMonitor", "innerUnregisterNetworkCallback, has unregistered!")
            }
        } else {
            Logger2.i("NetworkMonitor", "innerUnregisterNetworkCallback, null connectivity manager!")
        }
    }

    fun innerRegisterNetworkCallback() {
        val manager = Injector.instance.context.getSystemService(Context.CONNECTIVITY_SERVICE)
        if (manager is ConnectivityManager) {
            if (registered.compareAndSet(false, true)) {
                manager.registerDefaultNetworkCallback(callback)
            } else {
                Logger2.i("NetworkMonitor", "innerRegisterNetworkCallback, has registered!")
            }
        } else {
            Logger2.i("NetworkMonitor", "innerRegisterNetworkCallback, null connectivity manager!")
        }
    }
}
