/*
 * Turns a config result into stored settings. On a Success with code 200, it flattens the nested
 * group-to-type-to-text map into "group$type" keys. It passes true to md5ReportSubject, then hands
 * the new map, the old store contents and the old keys to saveConfigs. It then calls
 * notifyConfigChanged with the old keys and passes true to pollStatusSubject. Any non-Success
 * result passes false instead.
 */
package app.serverconfig

import com.oplus.ums.card.middle.serverconfig.ConfigStore
import com.oplus.ums.card.middle.serverconfig.ConfigsResponse
import com.oplus.ums.card.middle.serverconfig.ServerConfigManager
import logging.Logger

class ConfigsResultHandler(private val manager: ServerConfigManager) : (ServerConfigResult<*>) -> Unit {
    override fun invoke(result: ServerConfigResult<*>) = when(result) {
        is ServerConfigResult.Success<*> -> {
            val configData = HashMap<String, String>()

            // A Success must hold a ConfigsResponse; any other payload throws ClassCastException
            // here.
            val configsResponse = result.data as ConfigsResponse
            Logger.w("ServerConfigManager", "getConfigs succeeded : $configsResponse")

            if (configsResponse.code == 200) {
                val dataMap = configsResponse.data

                val rawConfigData = HashMap<String, String>()
                // A null data map is skipped, so configData stays empty, and the save below still
                // runs with it.
                dataMap?.forEach { (key, value) ->
                    val types = value

                    // flattened keys have the form "group$key"
                    types.forEach { (type, text) ->
                        val typeKey: String = java.lang.String.format(
                            "%s\$%s",
                            key,
                            type
                        )
                        // Key "common" with type "cacheInterceptor.available" is stored as
                        // "common$cacheInterceptor.available", the key ServerConfigProvider reads;
                        // a repeated flattened key keeps the last text.
                        rawConfigData[typeKey] = text
                    }
                }
                configData.putAll(rawConfigData)
            } else {
                Logger.d("ServerConfigManager", "configsResponse code is " + configsResponse.code)
            }

            val configStore: ConfigStore = manager.configStore
            val oldConfigMap = configStore.getAllConfigs()
            // The old keys are copied into their own list, so they outlive the clear of
            // oldConfigMap in the finally block.
            val key = ArrayList(oldConfigMap.keys)
            // If saveConfigs throws, finally still notifies with the old keys and clears the map,
            // but the exception skips the true sent to pollStatusSubject.
            try {
                manager.md5ReportSubject.new__4(true)
                manager.saveConfigs(configData, oldConfigMap, key)
            } finally {
                manager.notifyConfigChanged(key)
                oldConfigMap.clear()
            }
            manager.pollStatusSubject.new__4(true)
        }
        else -> {
            Logger.w("ServerConfigManager", "getConfigs fail : $result")
            manager.pollStatusSubject.new__4(false)
        }
    }
}
