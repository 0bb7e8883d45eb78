/*
 * Reports whether the device has a usable connection by mapping the active network's
 * NetworkCapabilities to one transport code. isNetworkConnected looks up the active network, then
 * defers to getTransportType for the decision.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import kotlin.Result;
import kotlin.jvm.JvmStatic;

import app.result.ResultUtil;

public final class NetworkUtils {

    @JvmStatic
    public static final int getTransportType(final NetworkCapabilities networkCapabilities) {
        // Transports are checked in a fixed priority: Wi-Fi (1), cellular (0), Bluetooth (2),
        // Ethernet (3). A network with both Wi-Fi and cellular yields 1. Null capabilities, or
        // only some other transport such as VPN, yield -1.
        return networkCapabilities != null
                ? (networkCapabilities.hasTransport(1)
                ? 1
                : (networkCapabilities.hasTransport(0)
                ? 0
                : (networkCapabilities.hasTransport(2)
                ? 2
                : (networkCapabilities.hasTransport(3)
                ? 3 : -1)))) : -1;
    }

    @JvmStatic
    public static final boolean isNetworkConnected(final Context context) {
        // 获取 ConnectivityManager 系统服务
        Object systemService;
        // 使用 runCatching 块安全地执行网络操作
        Object getResult;
        // Stays null, so a caught exception is handled exactly like having no active network.
        Object fallback = null;
        try {
            systemService = null;
            if (context != null) {
                systemService = context.getSystemService("connectivity");
            }

            if (systemService instanceof ConnectivityManager) {
                Network getRe;
                if ((getRe = ((ConnectivityManager) systemService).getActiveNetwork()) != null) {
                    getResult = ((ConnectivityManager) systemService).getNetworkCapabilities(getRe);
                } else {
                    getResult = null;
                }
            } else {
                getResult = null;
            }
        } catch (Throwable e) {
            getResult = ResultUtil.failure(e);
        }


        Object result;
        if (getResult instanceof Result.Failure) {
            result = fallback;
        } else {
            result = getResult;
        }
        // A missing service, no active network, null capabilities and a thrown exception all reach
        // this line as null and return false. Only one of the four recognised transports gives
        // true.
        return getTransportType((NetworkCapabilities) result) != -1;
    }
}
