package platform.wifi;

import android.net.wifi.IWifiManager;

import app.service.ServiceHolder;

/**
 * Binds ServiceHolder to IWifiManager and adds no members.
 */
public final class WifiServiceProvider extends ServiceHolder<IWifiManager> {
}
