/*
 * Tracks pending widget pull requests in a concurrent map and cancels each one's queued timeout
 * when it finishes. The looper handler and Android context are fetched from SerializerRegistry
 * when the object is first initialised, so both must be registered before any member is touched,
 * or initialisation throws IllegalStateException. Incoming UI data and RequestTask both finish a
 * request through removePullDataState. getClientVersionBundle reads a client app's version data
 * through the package manager.
 */
package app.user

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import app.callback3.EventCallback
import app.channel.server.Logger2
import app.channel.server.LooperHandler
import app.channel.server.SerializerRegistry
import java.util.concurrent.ConcurrentHashMap

object PullDataManager {

    @Suppress("UNCHECKED_CAST")
    private val handler: Lazy<LooperHandler> = run {
        if (SerializerRegistry.instances[LooperHandler::class] == null) {
            throw IllegalStateException("the class are not injected")
        }
        SerializerRegistry.instances[LooperHandler::class] as Lazy<LooperHandler>
    }

    @Suppress("UNCHECKED_CAST")
    private val context: Lazy<Context> = run {
        if (SerializerRegistry.instances[Context::class] == null) {
            throw IllegalStateException("the class are not injected")
        }
        SerializerRegistry.instances[Context::class] as Lazy<Context>
    }

    /**
     * RequestTask calls this when a request times out; when it is null, a timeout only clears the
     * entry.
     */
    var callback: EventCallback? = null

    /**
     * Entries are removed by their requestData string, so that string serves as the key.
     */
    private val pullDataStateMap = ConcurrentHashMap<String, RequestActionData>()

    fun removePullDataState(key: String) {
        if (pullDataStateMap.containsKey(key)) {
            // Removing the queued runnable first stops a timeout from firing for a request that is
            // already finished; an absent key is a no-op.
            pullDataStateMap[key]?.runnable?.let {
                handler.value.removeCallbacks(it)
            }
            pullDataStateMap.remove(key)
            val msg = "removePullDataStateMap: remove pullDataStateMap = $key"
            if (Logger2.debugEnabled) {
                Logger2.debug("PullDataManager", msg)
            }
        }
    }

    // type 1 matches by clientPuller and state, 2 by widgetCode and state, 3 by widgetCode only
    fun findPullData(
        type: Int,
        widgetCode: String = "",
        clientPuller: String = "",
        requestState: Int? = null
    ): RequestActionData? {
        // Returns the first match in iteration order, which ConcurrentHashMap leaves undefined. An
        // unknown type finds nothing. For types 1 and 2, a null requestState also finds nothing,
        // since stored states are never null.
        for ((_, data) in pullDataStateMap) {
            when (type) {
                1 -> {
                    if (clientPuller == data.clientPuller && data.requestState == requestState) {
                        return data
                    }
                }
                2 -> {
                    if (widgetCode == data.widgetCode && data.requestState == requestState) {
                        return data
                    }
                }
                3 -> {
                    if (widgetCode == data.widgetCode) {
                        return data
                    }
                }
            }
        }
        return null
    }

    fun receiveUIDataState(callbackId: String) {
        // For example "card:42" gives widget code "42", while an id without the prefix gives "",
        // which matches only entries with an empty widget code.
        val widgetCode =
            if (callbackId.contains("card:")) callbackId.replace("card:", "") else ""
        // Only a request in state 2 counts as answered by UI data.
        val data = findPullData(2, widgetCode, requestState = 2)
        data?.let {
            val msg = "receiveUIDataState: callbackId = $callbackId"
            if (Logger2.debugEnabled) {
                Logger2.debug("PullDataManager", msg)
            }
            removePullDataState(it.requestData)
        }
    }

    fun getClientVersionBundle(clientPackage: String): Bundle {
        var sdkVersionCode = "0"
        val bundle = Bundle()
        val versionContext = context.value
        var versionCode = "0"
        // Each lookup fails on its own and is logged, leaving that value at "0", so the bundle
        // always holds both keys.
        runCatching {
            versionCode = versionContext.packageManager.getPackageInfo(clientPackage, 0).versionCode.toString()
        }.exceptionOrNull()?.let {
            val msg = "getClientVersionCode error : ${it.message}"
            Log.e(Logger2.tagPrefix + "ClientPackageUtils", "(${Thread.currentThread().name})$msg")
        }
        bundle.putString("ClientVersionCode", versionCode)
        val sdkContext = context.value
        runCatching {
            val applicationInfo: ApplicationInfo =
                sdkContext.packageManager.getApplicationInfo(clientPackage, PackageManager.GET_META_DATA)
            // A null metaData bundle throws inside runCatching and a missing key reads as 0, so
            // both give "0".
            sdkVersionCode =
                applicationInfo.metaData.getInt("cardwidget.support.client.version.code").toString()
        }.exceptionOrNull()?.let {
            val msg = "getClientSdkVersionCode error : ${it.message}"
            Log.e(Logger2.tagPrefix + "ClientPackageUtils", "(${Thread.currentThread().name})$msg")
        }
        bundle.putString("ClientSdkVersionCode", sdkVersionCode)
        return bundle
    }

}
