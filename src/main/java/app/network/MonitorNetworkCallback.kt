/*
 * Forwards default-network availability and loss events to NetworkMonitor.handleNetworkChanged2
 * after the base callback runs, passing true on onAvailable and false on onLost.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network

class MonitorNetworkCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        NetworkMonitor.handleNetworkChanged2(true, network)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        NetworkMonitor.handleNetworkChanged2(false, network)
    }
}
