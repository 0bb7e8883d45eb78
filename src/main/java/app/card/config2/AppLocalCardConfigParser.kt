/*
 * Reads a card component's XML meta-data and turns the attributes of its card-provider root
 * element into an AppLocalCardConfig. resolveProvider and resolveService follow the same path.
 * Each loads the resource under metadataKey and skips to the first start tag, rejecting any root
 * other than card-provider. Each then strips the oplus_card_ prefix from every attribute name and
 * passes the name and value to mapRawCardConfigPOByKey, which fills one builder. The service path
 * also stores the class name as the dragonfly service. A missing resource or wrong root gives
 * null, while a bad attribute value is only logged.
 */
package app.card.config2

import android.content.ComponentName
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ServiceInfo
import android.util.Xml
import app.card.config.LocalCardConfigResolver
import app.limit.Logger2
import app.text.StringHelper
import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig

internal class AppLocalCardConfigParser : LocalCardConfigResolver {
    override fun resolveProvider(
        packageName: String,
        providerInfoName: String,
        providerInfo: ProviderInfo,
        metadataKey: String,
        packageManager: PackageManager,
    ): AppLocalCardConfig? {
        val componentName = ComponentName(packageName, providerInfoName)
        // loadXmlMetaData returns null when the component has no meta-data under this key or the
        // resource can't be loaded; that case is logged and yields null.
        val resXml = providerInfo.loadXmlMetaData(packageManager, metadataKey)
        if (resXml == null) {
            val errMsg = "parseCardProviderInfo: No $metadataKey meta-data for Card provider"
            Logger2.warn("AppLocalCardConfigParser", errMsg)
            return null
        }

        try {
            // The attribute set reads from the parser's current position, so once the loop below
            // stops on the root tag it reports that tag's attributes.
            val attrs = Xml.asAttributeSet(resXml)
            var tag : Int
            // advance to the first start tag (2) or the end of the document (1)
            do {
                tag = resXml.next()
            } while (tag != 1 && tag != 2)
            // If the document ends before any start tag, name is null and fails this check too, so
            // meta-data with no elements also returns null.
            if ("card-provider" != resXml.name) {
                Logger2.warn("AppLocalCardConfigParser", "parseCardProviderInfo: Meta-data does not start with card-provider tag for $componentName")
                return null
            }
            val builder = AppLocalCardConfig.Builder()
                .setPackageName(componentName.packageName)
                .setComponentName(componentName.className)
            val size = attrs.attributeCount
            for (i in 0 until size) {
                val key = attrs.getAttributeName(i)
                val value = attrs.getAttributeValue(i)
                // Example: oplus_card_priority loses its 11-character prefix and becomes priority;
                // names without the prefix pass through unchanged.
                val key2 = if (StringHelper.startsWith(key, "oplus_card_", false)) {
                    key.substring(11)
                } else {
                    key
                }
                // A value that fails to convert, such as priority="high" throwing from toInt, is
                // logged with its index and name and skipped; later attributes are still applied.
                runCatching {
                    mapRawCardConfigPOByKey(key2, value, builder)
                }.onFailure { e ->
                    Logger2.error("AppLocalCardConfigParser", "parseCardProviderInfo: e = ${e.message}, index = $i, name = $key2")
                }
            }
            return builder.build()
        } finally {
            // Runs on every exit, including the wrong-root return, so the resource parser is
            // closed either way.
            resXml.close()
        }
    }

    /**
     * Maps one prefix-free attribute name onto a builder setter; names not listed are ignored.
     * Integer and boolean values are converted here, so a malformed number throws to the caller.
     */
    fun mapRawCardConfigPOByKey(key: String, value: String, builder: AppLocalCardConfig.Builder) {
        when (key) {
            "minUiEngineVer" -> builder.setMinUiEngineVer(value.toInt())
            "priority" -> builder.setPriority(value.toInt())
            "protocol" -> builder.setProtocol(value.toInt())
            "replaced_by_miniapp" -> builder.setReplacedByMiniApp(value.toBoolean())
            "show_when_locked" -> builder.setShowWhenLock(value.toBoolean())
            "type" -> builder.setType(value.toInt())
            "cardMinWidth" -> builder.setMinWidth(value.toInt())
            "cardMinHeight" -> builder.setMinHeight(value.toInt())
            "size" -> builder.setSize(value.toInt())
            "cardLoadingIconCompVersion" -> builder.setLoadingIcon(value)
            "cardLoadingBgIconCompVersion" -> builder.setLoadingBgIcon(value)
            "cardLoadingIcon" -> {
                // Set only while the builder's loadingIcon is still empty, so a value already
                // taken from cardLoadingIconCompVersion is kept, while that key itself sets
                // unconditionally and overwrites. The same rule ties cardLoadingBgIcon to its
                // CompVersion key and previewImage to previewImageNew.
                if (builder.loadingIcon == "") {
                    builder.setLoadingIcon(value)
                }
            }
            "cardLoadingBgIcon" -> {
                if (builder.loadingBgIcon == "") {
                    builder.setLoadingBgIcon(value)
                }
            }
            "name" -> builder.setName(value)
            "settingUrl" -> builder.setSettingUrl(value)
            "previewImageNew" -> builder.setPreview(value)
            "previewImage" -> {
                if (builder.preview == "") {
                    builder.setPreview(value)
                }
            }
            "dragonfly_category" -> builder.setDragonflyType(value.toInt())
            "dragonfly_secure" -> builder.setDragonflySecure(value.toBoolean())
            "dependentPackage" -> builder.setDependentPackage(value)
            "is_dark_style" -> builder.setIsDarkStyle(value.toBoolean())
            "miniapp_icon" -> builder.setMiniAppIcon(value)
            "resizeable" -> {
                // Only the exact, case-sensitive text true turns this on, and any other value
                // leaves the builder unchanged. The toBoolean keys above instead accept true in
                // any case and set false otherwise.
                if (value == "true") {
                    builder.setResizable(true)
                }
            }
            "desc" -> builder.setDesc(value)
            "groupTitle" -> builder.setGroupTitle(value)
            "groupImage" -> builder.setGroupIcon(value)
            "displayArea" -> builder.setDisplayArea(value.toInt())
            else -> {}
        }
    }

    override fun resolveService(
        packageName: String,
        serviceInfoName: String,
        serviceInfo: ServiceInfo,
        metadataKey: String,
        packageManager: PackageManager
    ): AppLocalCardConfig? {
        val componentName = ComponentName(packageName, serviceInfoName)
        val resXml = serviceInfo.loadXmlMetaData(packageManager, metadataKey)
        if (resXml == null) {
            Logger2.warn("AppLocalCardConfigParser", "parseServiceInfo: No $metadataKey meta-data for Card provider")
            return null
        }

        try {
            val attrs = Xml.asAttributeSet(resXml)
            var pop: Int
            // advance to the first start tag (2) or the end of the document (1)
            do {
                pop = resXml.next()
            } while (pop != 1 && pop != 2)
            if ("card-provider" != resXml.name) {
                Logger2.warn("AppLocalCardConfigParser", "parseServiceInfo: Meta-data does not start with card-provider tag for ${componentName}")
                return null
            }
            var builder = AppLocalCardConfig.Builder()
            builder = builder.setPackageName(componentName.packageName)
                .setComponentName(componentName.className)
            // The one step absent from resolveProvider: the service class name is also recorded as
            // the dragonfly service, before any attributes are applied.
            builder = builder.setDragonflyService(componentName.className)
            val size = attrs.attributeCount
            for (i in 0 until size) {
                val key = attrs.getAttributeName(i)
                val value = attrs.getAttributeValue(i)
                val key2 = when {
                    StringHelper.startsWith(key, "oplus_card_", false) -> key.substring(11)
                    else -> key
                }
                runCatching {
                    mapRawCardConfigPOByKey(key2, value, builder)
                }.onFailure { e ->
                    Logger2.error("AppLocalCardConfigParser", "parseServiceInfo: e = ${e.message}, index = $i, name = $key2")
                }
            }
            return builder.build()
        } finally {
            resXml.close()
        }
    }
}
