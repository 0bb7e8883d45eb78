/*
 * Answers connectivity questions from the active network that ConnectivityManager reports: whether
 * any network is usable, whether it is Wi-Fi, and which mobile generation it belongs to.
 * getNetworkType relies on the private getNetType, which checks isNetworkConnected first and
 * returns 0 when offline, so an offline device reports "UNKNOWN". Exceptions and a null context
 * are logged through ConfigHolder.defaultConfig and answered with false or 0 instead of being
 * thrown.
 */
package app.prinodor.holder

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import app.text.StringUtils as StringHelper

@SuppressLint("MissingPermission")
fun isNetworkConnected(context: Context): Boolean {
    // A network counts as connected when it is either available or connected; a missing service or
    // any exception yields false.
    return try {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (connectivityManager != null) {
            val networkInfo = connectivityManager.activeNetworkInfo
            (networkInfo != null && (networkInfo.isAvailable || networkInfo.isConnected))
        } else {
            false
        }
    } catch (e: Exception) {
        ConfigHolder.defaultConfig.e("NetworkUtil", "isNetworkConnected exception", null)
        false
    }
}

/**
 * Check whether network is connected to Wi-Fi or not.
 * returns true when network is Wi-Fi,otherwise,false.
 */
fun isWifiNetwork(context: Context?): Boolean {
    if (null == context) {
        ConfigHolder.defaultConfig.e(
            "NetworkUtil",
            "isWifiNetwork, context is null, return it.",
            null
        )
        return false
    }

    // netType becomes 2 for Wi-Fi and 1 for mobile, and stays 0 when there is no active network or
    // the type name is anything else.
    var netType = 0
    val systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE)
    val networkInfo = (systemService as ConnectivityManager?)?.activeNetworkInfo
    networkInfo?.let {
        val typeName = it.typeName
        netType = when {
            StringHelper.isEqual("WIFI", typeName) -> 2
            StringHelper.isEqual("MOBILE", typeName) -> 1
            else -> 0
        }
    }
    return 2 == netType
}

fun getNetworkType(context: Context): String {
    // Group the mobile subtype into a network generation
    val generation = when (getNetType(context)) {
        -101 -> -101
        20 -> 4
        1, 2, 4, 7, 11 -> 1
        3, 5, 6, 8, 9, 10, 12, 14, 15 -> 2
        13 -> 3
        else -> 0
    }
    // Generation 0 covers the offline case and unlisted subtypes and ends as "UNKNOWN"; for
    // example, mobile subtype 13 gives generation 3 and so "4G".
    return when (generation) {
        -101 -> "WIFI"
        1 -> "2G"
        2 -> "3G"
        3 -> "4G"
        4 -> "5G"
        else -> "UNKNOWN"
    }
}

@Suppress("DEPRECATION")
private fun getNetType(context: Context): Int {
    if (!isNetworkConnected(context)) {
        return 0
    }
    val serviceName = Context.CONNECTIVITY_SERVICE
    return try {
        val connectivityManager = context.getSystemService(serviceName) as ConnectivityManager
        val info = connectivityManager.activeNetworkInfo
        val type = info?.type
        ConfigHolder.defaultConfig.d(
            "NetworkUtil", "getNetworkType type=[" +
                    info?.type + "], subtype=[" + info?.subtype + "], =[" +
                    info?.subtypeName + "]",
            null
        )
        // Wi-Fi maps to -101, which getNetworkType treats as the Wi-Fi marker; mobile returns the
        // raw subtype, and other types return 0.
        when (type) {
            ConnectivityManager.TYPE_WIFI -> -101
            ConnectivityManager.TYPE_MOBILE -> info?.subtype ?: 0
            else -> 0
        }
    } catch (e: Exception) {
        ConfigHolder.defaultConfig.e("NetworkUtil", "getNetworkType error=[]", null)
        0
    }
}
