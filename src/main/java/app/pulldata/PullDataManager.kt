/*
 * Tracks pending pull-data requests in a concurrent map keyed by callback id, and clears them when
 * UI data arrives or when ActionRunnable gives up waiting. An entry may hold a runnable posted on
 * the ThreadHub handler, and removing the entry also cancels that runnable and drops its timing
 * record under a lock on the ThreadHub class. Lookups scan every entry by widget code, client
 * puller or request state. It also builds a bundle holding a client package's version code and its
 * card SDK version code.
 */
package app.pulldata

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import app.callback2.MessageListener
import app.registry3.ChannelLog
import app.registry3.ThreadHub
import java.util.concurrent.ConcurrentHashMap

object PullDataManager {

    /**
     * Read by ActionRunnable, which decodes and delivers a message only when this is non-null.
     */
    var listener: MessageListener? = null

    val pullDataStateMap = ConcurrentHashMap<String, RequestActionData>()

    // type 1: match by client puller and state, 2: by widget code and state, 3: by widget code only
    fun findRequestData(type: Int, widgetCode: String = "", clientPuller: String = "", requestState: Int? = null): RequestActionData? {
        // Returns the first match in the map's iteration order, which is not defined, so
        // duplicates can give either entry; an unknown type matches nothing and yields null.
        pullDataStateMap.forEach { (_, requestActionData) ->
            when (type) {
                1 -> {
                    if (clientPuller == requestActionData.clientPuller && requestActionData.requestState == requestState) {
                        return requestActionData
                    }
                }
                2 -> {
                    if (widgetCode == requestActionData.widgetCode && requestActionData.requestState == requestState) {
                        return requestActionData
                    }
                }
                3 -> {
                    if (widgetCode == requestActionData.widgetCode) {
                        return requestActionData
                    }
                }
            }
        }
        return null
    }

    fun receiveUIDataState(callbackId: String) {
        // An id without the "card:" prefix gives an empty widget code, which matches only entries
        // whose widget code is also empty; for example "card:42" looks up widget code "42".
        val pullCODE = if (callbackId.startsWith("card:")) callbackId.replace("card:", "") else ""
        // Only entries in request state 2 count as waiting for UI data here.
        val requestData = findRequestData(2, pullCODE, "", 2)
        if (requestData != null) {
            ChannelLog.logDebug("PullDataManager", "receiveUIDataState: callbackId = $callbackId")
            removePullDataState(requestData.requestData)
        }
    }

    fun getClientVersionBundle(context: Context, clientPackage: String): Bundle {
        val bundle = Bundle()
        // "0" is reported when the package lookup fails, such as for a package that is not
        // installed.
        var str = "0"
        runCatching {
            val packageInfo = context.packageManager.getPackageInfo(clientPackage, 0)
            str = packageInfo.versionCode.toString()
        }.exceptionOrNull()?.let {
            ChannelLog.logError("ClientPackageUtils", "getClientVersionCode error : ${it.message}")
        }
        bundle.putString("ClientVersionCode", str)
        var sdkStr = "0"
        runCatching {
            val applicationInfo = context.packageManager.getApplicationInfo(clientPackage, PackageManager.GET_META_DATA)
            // A missing meta-data key reads as 0, while null meta-data throws and is caught, so
            // both cases report "0".
            sdkStr = applicationInfo.metaData.getInt("cardwidget.support.client.version.code").toString()
        }.exceptionOrNull()?.let {
            ChannelLog.logError("ClientPackageUtils", "getClientSdkVersionCode error : ${it.message}")
        }
        bundle.putString("ClientSdkVersionCode", sdkStr)
        return bundle
    }

    fun removePullDataState(callbackId: String) {
        // Unknown ids are ignored, so repeated removal of the same id is harmless.
        if (pullDataStateMap.containsKey(callbackId)) {
            val removeRunnable = pullDataStateMap[callbackId]?.runnable
            if (removeRunnable != null) {
                val workHandler = ThreadHub.instance
                // Both the handler callback and the timing record are changed together under one
                // lock so other code locking the same class never sees only one removed.
                synchronized(ThreadHub::class.java) {
                    ChannelLog.logDebug("WorkHandler", "removeCallbacks.")
                    workHandler.handler?.removeCallbacks(removeRunnable)
                    workHandler.runnableTimeMap.remove(removeRunnable)
                }
            }
            pullDataStateMap.remove(callbackId)
            ChannelLog.logDebug("PullDataManager", "removePullDataStateMap: remove pullDataStateMap = $callbackId")
        }
    }
}
