/*
 * Forwards default-network availability and loss events to RxNetworkMonitor, which decides whether
 * the change is passed on to subscribers.
 */
package monitor

import android.net.ConnectivityManager
import android.net.Network

class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        RxNetworkMonitor.onNetworkStateChange2(true, network)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        RxNetworkMonitor.onNetworkStateChange2(false, network)
    }
}
