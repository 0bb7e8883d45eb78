package app.wifi;

import android.net.wifi.IWifiManager;

import holder.SingletonHolder;

/**
 * Holds one shared IWifiManager through SingletonHolder and adds no members of its own.
 */
public final class WifiManagerHolder extends SingletonHolder<IWifiManager> {}
