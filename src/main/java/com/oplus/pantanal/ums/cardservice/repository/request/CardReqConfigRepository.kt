/*
 * Decides, from configuration held in a ConfigStore, two permission questions for card requests:
 * whether a package is whitelisted and whether it may issue a given request type. Each answer
 * reads a cached map that is filled lazily. When the cache is null it is parsed from a JSON string
 * in the store. For the whitelist, if the store has nothing yet, a one-time server request is also
 * started. The server callback and the waiting caller share the cache field, an AtomicBoolean
 * guard and a single-use CountDownLatch.
 */
package com.oplus.pantanal.ums.cardservice.repository.request

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.ums.card.middle.serverconfig.ServerConfigManager
import card.display.CardReqConfigChangeListener
import card.display.ReqPermissionChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import serverconfig.ConfigDataCallback
import serverconfig.ConfigStore
import app.util2.JsonUtils
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class CardReqConfigRepository : ReqPermissionChecker, KoinComponent {

    private val configStore: ConfigStore by inject()

    /**
     * The first caller that starts the server request sets this, and nothing clears it, so one
     * instance asks the server at most once.
     */
    private val isRequestingServerConfig = AtomicBoolean(false)

    /**
     * This latch is single-use: the server callback counts it down, and after it reaches zero any
     * later await returns at once.
     */
    private val serverConfigLatch = CountDownLatch(1)

    /**
     * Maps a package name to its binary permission string; null means not loaded yet, so the next
     * check retries the store.
     */
    var packagesPermissionConfig: Map<String, String>? = null

    var cardSubscriptionConfig: Map<String, Set<String>>? = null

    init {
        configStore.addListener(CardReqConfigChangeListener(this))
    }

    override fun isInWhiteName(packageName: String, areaCode: Int): Boolean {
        if (packagesPermissionConfig == null) {
            DebugLog.logDebug(TAG, "isInWhiteName,getPackagesPermissionConfig")
            packagesPermissionConfig = getPackagesPermissionConfig()
            if (packagesPermissionConfig == null) {
                DebugLog.logDebug(TAG, "isInWhiteName,requestServerConfig")
                // Only the first caller asks the server; it then waits up to 5 seconds for the answer.
                if (isRequestingServerConfig.compareAndSet(false, true)) {
                    val mainScope = CoroutineScope(Dispatchers.IO)
                    mainScope.launch {
                        inject<ServerConfigManager>().value?.let {
                            it.requestServerConfig(object : ConfigDataCallback {
                                override fun onDataReady() {
                                    DebugLog.logDebug(TAG, "data come back")
                                    packagesPermissionConfig = getPackagesPermissionConfig()
                                    serverConfigLatch.countDown()
                                }
                            })
                        }
                    }
                    // This blocks the calling thread. The boolean from await is ignored, so after
                    // a timeout the lookup below reads whatever the cache holds, which may still
                    // be null. Callers that lost the compareAndSet do not wait at all.
                    serverConfigLatch.await(5, TimeUnit.SECONDS)
                }
            }
        }

        // A missing package or a null cache gives false, and a nonzero areaCode gives false even
        // for a listed package.
        return (packagesPermissionConfig?.get(packageName))?.let {
            if (areaCode == 0) {
                val ret = checkPermission(it)
                DebugLog.logDebug(TAG, "isInWhiteName,permission result:$ret")
                ret
            } else {
                false
            }
        } ?: false
    }

    // The permission value is a binary string; its lowest bit grants the permission.
    private fun checkPermission(value: String): Boolean {
        // Example: "101" parses to 5, and 5 and 1 is 1, so the result is true; "10" gives false. A
        // value that is not binary makes toLong throw NumberFormatException.
        val packagePermission = value.toLong(2)
        return (packagePermission and 1) == 1L
    }

    /**
     * The JvmName avoids a JVM signature clash with the getter generated for the
     * cardSubscriptionConfig property.
     */
    @JvmName("loadCardSubscriptionConfig")
    fun getCardSubscriptionConfig(): Map<String, Set<String>>? {
        val cardSubscriptionValue =
            configStore.getString("cardReqConfig", "cardSubscriptionExtra")
        DebugLog.logDebug(TAG, "getCardSubscriptionConfig,cardSubscriptionValue: $cardSubscriptionValue")
        return cardSubscriptionValue?.let { JsonUtils.jsonToMapSetBean(it, String::class.java) }
    }

    override fun checkReqTypeValid(reqType: Int, packageName: String): Boolean {
        if (cardSubscriptionConfig == null) {
            DebugLog.logDebug(TAG, "cardSubscriptionConfig == null,getCardSubscriptionConfig")
            this.cardSubscriptionConfig = getCardSubscriptionConfig()
        }
        DebugLog.logDebug(
            TAG,
            "checkReqTypeValid,packageName=$packageName,type=$reqType,cardSubscriptionConfig=$cardSubscriptionConfig"
        )
        // Example: the set {"3","7"} accepts reqType 7 and rejects 5; an unlisted package falls
        // through to false.
        val typeSet = cardSubscriptionConfig?.get(packageName)
        DebugLog.logDebug(TAG, "checkReqTypeValid,typeSet=$typeSet")

        if (typeSet != null) {
            // "-10001" stands for all request types.
            val isContainsAllType = typeSet.contains("-10001")
            val isContainsType = typeSet.contains(reqType.toString())
            DebugLog.logDebug(
                TAG,
                "checkReqTypeValid,isContainsAllType:$isContainsAllType,isContainsType:$isContainsType"
            )
            return isContainsAllType || isContainsType
        }
        return false
    }

    companion object {
        const val TAG = "CardReqConfigRepository"
    }

    /**
     * The JvmName avoids the same clash, here with the packagesPermissionConfig getter; a missing
     * store entry returns null, so the cache stays empty and is retried.
     */
    @JvmName("loadPackagesPermissionConfig")
    fun getPackagesPermissionConfig(): Map<String, String>? {
        val packagePermissionValue =
            configStore.getString("cardReqConfig", "packagesPermission")
        DebugLog.logDebug(TAG, "getPackagesPermissionConfig,packagesPermissionValue:$packagePermissionValue")
        return packagePermissionValue?.let { JsonUtils.jsonToMapBean(it, String::class.java) }
    }
}
