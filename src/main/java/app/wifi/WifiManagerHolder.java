package app.wifi;

import android.net.wifi.IWifiManager;

import app.service.ServiceHolder;

/**
 * Holds one shared IWifiManager through ServiceHolder and adds no members of its own.
 */
public final class WifiManagerHolder extends ServiceHolder<IWifiManager> {}
