/*
 * Keeps a local key-value store in step with the cloud config held by the injected proxy and
 * reports which keys changed. On construction it registers itself as the proxy's change listener
 * and launches a coroutine that seeds the store when it is empty. Each change notification
 * flattens the cloud config into "module$item" keys, diffs them against the stored map, writes the
 * differences and passes the changed key list to changeListener only when that list is non-empty.
 */
package com.oplus.ums.card.middle.serverconfig.config

import android.text.TextUtils
import app.callback.ResultCallback
import app.cardconfig.coroutine.CardConfigCoroutines
import kotlinx.coroutines.launch
import app.log2.CardLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import serverconfig.CloudConfigStore
import app.util2.JsonUtils

class CloudConfigProcessor : CardCloudConfigProxy.ConfigChangeListener, KoinComponent {
    
    /**
     * Supplies both the cloud config and the change notifications; Koin resolves it on first
     * access.
     */
    val fenlaTor: CardCloudConfigProxy by inject()
    val configStore: CloudConfigStore by inject()
    
    /**
     * Changes found while this is null are still written to the store but reported to no one.
     */
    var changeListener: ResultCallback? = null
    
    init {
        fenlaTor.configChangeListener = this
        CardLog.logLazy(TAG) { "init and register config change callback" }
        // The store check runs off the constructor's thread, so a proxy notification may arrive
        // first; @Synchronized keeps the two runs from overlapping.
        CardConfigCoroutines.multiScope.launch {
            if (configStore.getAllConfigs().isEmpty()) {
                CardLog.debugChunked(TAG, "check load cloud configs")
                onCloudConfigChanged()
            }
        }
    }
    
    @Synchronized
    override fun onCloudConfigChanged() {
        CardLog.debugChunked(TAG, "onCloudConfigChanged")
        // diffConfigs removes entries from this map as it matches keys, so it is consumed by the
        // diff.
        val oldConfigMap = configStore.getAllConfigs()
        val newConfigMap = buildConfigMap()
        val changes = diffConfigs(newConfigMap, oldConfigMap)
        CardLog.debugChunked(TAG, "onCloudConfigChanged, changes: $changes")
        if (changes.isNotEmpty()) {
            changeListener?.onResult(changes)
        }
    }
    
    // Persists the new configs and returns the keys that were added, changed or removed.
    fun diffConfigs(
        newConfigMap: Map<String, String>,
        oldConfigMap: MutableMap<String, String>
    ): List<String> {
        val configStoreEditor = configStore.newEditor()
        // Starts as every old key; keys matched with an equal value drop out. Example: old
        // {a=1,b=2}, new {a=1,c=3} gives [b, c].
        val changeKeySet = oldConfigMap.keys.toMutableSet()
        for ((key, value) in newConfigMap) {
            // An empty key or value is neither written nor matched, so an old key whose new value
            // is empty stays in oldConfigMap and is deleted below.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                CardLog.debugChunked(TAG, "warning key: $key, value: $value(replace item failed)")
            } else {
                val oldValue = oldConfigMap.remove(key)
                if (!TextUtils.equals(oldValue, value)) {
                    configStoreEditor.editor.putString(String.format("%s%s", "config.", key), value)
                    if (!changeKeySet.contains(key)) {
                        changeKeySet.add(key)
                    }
                } else {
                    changeKeySet.remove(key)
                }
            }
        }
        // Only keys absent from the new config, or given an empty value there, remain here.
        for (key in oldConfigMap.keys) {
            configStoreEditor.editor.remove(String.format("%s%s", "config.", key))
        }
        // All puts and removes from this run are applied in a single commit.
        configStoreEditor.editor.commit()
        return changeKeySet.toList()
    }
    
    fun buildConfigMap(): Map<String, String> {
        val cloudConfigBean = fenlaTor.cloudConfig
        val serverConfigMap = cloudConfigBean?.serverConfig
        
        val configMap = mutableMapOf<String, String>()
        serverConfigMap?.forEach { (moduleName, serverConfigItemMap) ->
            serverConfigItemMap.forEach { (configItemName, configItemValue) ->
                val configItemKey = String.format("%s\$%s", moduleName, configItemName)
                configMap[configItemKey] = configItemValue
            }
        }
        fenlaTor.cloudConfig?.packagesPermission?.let {
            val key = String.format("%s\$%s", "cardReqConfig", "packagesPermission")
            // A null JSON result becomes an empty string, which diffConfigs skips, so the key is
            // treated as absent.
            configMap.put(key, JsonUtils.toJson(it) ?: "")
        }
        fenlaTor.cloudConfig?.cardSubscriptionExtra?.let {
            val key = String.format("%s\$%s", "cardReqConfig", "cardSubscriptionExtra")
            configMap.put(key, JsonUtils.toJson(it) ?: "")
        }
        return configMap
    }
    
    private companion object {
        const val TAG = "CloudConfigProcessor"
    }
    
}
