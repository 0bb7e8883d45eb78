/*
 * Reports network connectivity by asking ConnectivityManager for the active network's capabilities
 * and classifying its transport. isNetworkConnected returns true exactly when getTransportType
 * recognises one of four transports. A null context, a missing service, no active network or any
 * thrown error all yield TRANSPORT_TYPE_UNKNOWN, and so false.
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import kotlin.jvm.JvmStatic;

public final class NetworkUtils {
    /**
     * Sentinel for missing capabilities or for a transport outside the four checked below.
     */
    public static final int TRANSPORT_TYPE_UNKNOWN = -1;
    public static final int TRANSPORT_TYPE_MOBILE = NetworkCapabilities.TRANSPORT_CELLULAR;
    public static final int TRANSPORT_TYPE_WIFI = NetworkCapabilities.TRANSPORT_WIFI;
    public static final int TRANSPORT_TYPE_ETHERNET = NetworkCapabilities.TRANSPORT_ETHERNET;
    public static final int TRANSPORT_TYPE_BLUETOOTH = NetworkCapabilities.TRANSPORT_BLUETOOTH;

    @JvmStatic
    public static final boolean isNetworkConnected(Context context) {
        NetworkCapabilities capabilities = null;
        try {
            Object connectivityManager = context != null ?
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
            if (connectivityManager instanceof ConnectivityManager) {
                Network network = ((ConnectivityManager) connectivityManager).getActiveNetwork();
                if (network != null) {
                    capabilities = ((ConnectivityManager) connectivityManager).getNetworkCapabilities(network);
                }
            }
        } catch (Throwable t) {
            // Any failure counts as no active network
            capabilities = null;
        }

        // A network whose transports include none of Wi-Fi, cellular, Bluetooth or Ethernet counts
        // as not connected.
        return getTransportType(capabilities) != TRANSPORT_TYPE_UNKNOWN;
    }

    @JvmStatic
    public static final int getTransportType(NetworkCapabilities capabilities) {
        int type = TRANSPORT_TYPE_UNKNOWN;
        if (capabilities != null) {
            // The order of checks sets priority when several transports are present: a network
            // with both Wi-Fi and cellular reports Wi-Fi.
            if (capabilities.hasTransport(TRANSPORT_TYPE_WIFI)) {
                type = TRANSPORT_TYPE_WIFI;
            } else if (capabilities.hasTransport(TRANSPORT_TYPE_MOBILE)) {
                type = TRANSPORT_TYPE_MOBILE;
            } else if (capabilities.hasTransport(TRANSPORT_TYPE_BLUETOOTH)) {
                type = TRANSPORT_TYPE_BLUETOOTH;
            } else if (capabilities.hasTransport(TRANSPORT_TYPE_ETHERNET)) {
                type = TRANSPORT_TYPE_ETHERNET;
            }
        }

        return type;
    }
}
