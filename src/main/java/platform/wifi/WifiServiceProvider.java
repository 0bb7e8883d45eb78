package platform.wifi;

import android.net.wifi.IWifiManager;

import service.BaseServiceProvider;

/**
 * Binds BaseServiceProvider to IWifiManager and adds no members.
 */
public final class WifiServiceProvider extends BaseServiceProvider<IWifiManager> {
}
