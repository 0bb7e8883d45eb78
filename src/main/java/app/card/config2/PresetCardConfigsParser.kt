package app.card.config2

import android.content.Context
import app.features.AppFeatureChecks
import app.compat.MoshiProvider
import app.compat.ProductUtils
import app.compat.ScreenUtils
import app.compat.SystemPropertiesProxy
import app.limit.Logger2
import app.logging.appendAndLog
import com.heytap.addon.os.OplusBuild
import com.oplus.ums.card.configuration.data.po.PresetCardConfigPO
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.data.po.toCloudCardConfigPO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.LazyThreadSafetyMode

/**
 * 从 assets 读取预置卡片配置，并按系统版本与设备型号限制过滤
 */
class PresetCardConfigsParser(val context: Context) {
    /**
     * Parsed once on first access; any failure caches an empty list, which is never retried.
     */
    private val presetCardConfigs: List<RawCardConfigPO> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        runCatching {
            readPresetCardConfigs()
        }.onFailure {
            it.appendAndLog(StringBuilder("readPresetCardConfigs failed: "), "PresetCardConfigsParser")
        }.getOrNull() ?: emptyList()
    }

    private fun readPresetCardConfigs(): List<RawCardConfigPO> {
        Logger2.debug("PresetCardConfigsParser", "readPresetCardConfigs in")
        val buffer = StringBuilder()
        runCatching {
            ScreenUtils.ensureInitialized()
            // Tablet or phone file by default. The feature flag picks the matching India variant;
            // otherwise OS versions below 23 or 26 replace the path with the older phone files,
            // even on tablets.
            var localConfigPath =
                if (ScreenUtils.isTablet) TABLET_PRESET_CARD_CONFIG_LOCAL_CONFIG else PRESET_CARD_CONFIG_LOCAL_CONFIG
            if (AppFeatureChecks.isAppRecommendCardEnabled) {
                ScreenUtils.ensureInitialized()
                localConfigPath =
                    if (ScreenUtils.isTablet) TABLET_PRESET_CARD_CONFIG_LOCAL_CONFIG_INDIA else PRESET_CARD_CONFIG_LOCAL_CONFIG_INDIA
            } else {
                if (OplusBuild.getOplusOSVERSION() < 23) {
                    localConfigPath = PRESET_CARD_CONFIG_LOCAL_CONFIG_LESS_THAN_ANDROID_12
                } else if (OplusBuild.getOplusOSVERSION() < 26) {
                    localConfigPath = PRESET_CARD_CONFIG_LOCAL_CONFIG_LESS_THAN_ANDROID_13
                }
            }

            Logger2.debug("PresetCardConfigsParser", "parsePresetCardConfigs: localConfigPath = $localConfigPath, ")
            val stream = context.assets.open(localConfigPath)
            // Lines are trimmed and joined with no separator, so whitespace at line ends inside
            // JSON strings is lost.
            stream.reader(Charsets.UTF_8).buffered(STREAM_BUFFER_SIZE).useLines { lines ->
                lines.forEach {
                    // 去掉首尾空白
                    val line: String = it.trim()
                    buffer.append(line)
                }
            }
        }.onFailure {
            // A read failure is only logged; parsing then runs on whatever was read.
            Logger2.debug("PresetCardConfigsParser", "parserCardConfigs: e = ${it.message}")
        }

        val source = buffer.toString()
        val moshi: Moshi = MoshiProvider.moshi
        val type = Types.newParameterizedType(List::class.java, PresetCardConfigPO::class.java)
        val jsonAdapter: JsonAdapter<List<PresetCardConfigPO>> = moshi.adapter(type)

        val cardConfigList = runCatching {
            val parseJsonCardConfigs = jsonAdapter.nullSafe().fromJson(source) ?: emptyList()
            // A minColorOSVer of -1 means no minimum version.
            parseJsonCardConfigs.filter { config ->
                config.minColorOSVer == -1 || config.minColorOSVer <= OplusBuild.getOplusOSVERSION()
            }.filter { config ->
                matchesDeviceLimit(config)
            }.map {
                it.toCloudCardConfigPO()
            }
        }.onFailure {
            it.appendAndLog(StringBuilder("parseJson2CardConfigs: e = "), "PresetCardConfigsParser")
        }.getOrDefault(emptyList())
        Logger2.debugLazy("PresetCardConfigsParser") {
            "readPresetCardConfigs: cardConfigList = $cardConfigList"
        }
        return cardConfigList
    }

    /**
     * 依据设备型号限制判断了是否命中卡片设备限制
     */
    fun matchesDeviceLimit(po: PresetCardConfigPO): Boolean {
        // The project code is read once and cached in ProductUtils; a null property is queried
        // again on the next call.
        if (ProductUtils.sDeviceProjectCode == null) {
            ProductUtils.sDeviceProjectCode = SystemPropertiesProxy.getProperty("ro.boot.prjname")
        }
        val deviceProjectCode = ProductUtils.sDeviceProjectCode

        // 1 keeps the card only on listed devices, 2 excludes listed devices, and any other value
        // applies no limit.
        return when (po.deviceLimitOperation) {
            1 -> {
                po.deviceLimitList.contains(deviceProjectCode)
            }

            2 -> {
                !po.deviceLimitList.contains(deviceProjectCode)
            }

            else -> {
                Logger2.debug("PresetCardConfigsParser", "deviceLimitOperation=${po.deviceLimitOperation}")
                true
            }
        }
    }

    /**
     * Returns the cached list; the first call does the asset read on the calling thread.
     */
    fun getPresetCardConfigs() = presetCardConfigs

    companion object {
        private const val PRESET_CARD_CONFIG_LOCAL_CONFIG = "preset/card_config_local_config.json"
        private const val TABLET_PRESET_CARD_CONFIG_LOCAL_CONFIG = "tablet/preset/card_config_local_config.json"
        private const val TABLET_PRESET_CARD_CONFIG_LOCAL_CONFIG_INDIA =
            "tablet/preset/card_config_local_config_india.json"
        private const val PRESET_CARD_CONFIG_LOCAL_CONFIG_INDIA = "preset/card_config_local_config_india.json"
        private const val PRESET_CARD_CONFIG_LOCAL_CONFIG_LESS_THAN_ANDROID_12 = "preset/card_config_local_config_less_os_12.json"
        private const val PRESET_CARD_CONFIG_LOCAL_CONFIG_LESS_THAN_ANDROID_13 = "preset/card_config_local_config_less_os_13.json"
        private const val STREAM_BUFFER_SIZE = 8 * 1024
    }
}
