/*
 * Copies one card attribute, given as a name and a string value, onto an
 * AppLocalCardConfig.Builder. The method branches on the name's hash code and then checks the
 * exact name, so a different name with a matching hash changes nothing, and unknown names are
 * ignored. Numeric attributes go through toInt and boolean ones through toBoolean, so callers must
 * expect NumberFormatException on non-numeric text. A few setters depend on what the builder
 * already holds, so the order in which a caller applies attributes can decide the final preview
 * and loading icons.
 */
package card.config2

import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig

/**
 * @description
 *           <p>
 *           应用内App卡片的属性应用
 */
class AppLocalCardConfigAttributeApplier {

    /**
     * Returns without effect for any name it does not know; each matched case makes at most one
     * setter call.
     */
    fun applyAttribute(attributeName: String, attributeValue: String, builder: AppLocalCardConfig.Builder) {
        when (attributeName.hashCode()) {
            -1966110693 -> {
                if (attributeName == "minUiEngineVer") {
                    // toInt throws NumberFormatException when the value is not a decimal int, for
                    // example "1.2".
                    builder.setMinUiEngineVer(attributeValue.toInt())
                    return
                }
                return
            }
            -1383206285 -> {
                if (attributeName == "previewImage") {
                    // previewImage only fills an empty preview. If previewImageNew came first, its
                    // value stays in place; if previewImage came first, a later previewImageNew
                    // still replaces it.
                    if (builder.preview == "") {
                        builder.setPreview(attributeValue)
                        return
                    }
                    return
                }
                return
            }
            -1182120403 -> {
                if (attributeName == "previewImageNew") {
                    // Overwrites unconditionally, so previewImageNew wins over previewImage in
                    // either order.
                    builder.setPreview(attributeValue)
                    return
                }
                return
            }
            -1165461084 -> {
                if (attributeName == "priority") {
                    builder.setPriority(attributeValue.toInt())
                    return
                }
                return
            }
            -1130495503 -> {
                if (attributeName == "replaced_by_miniapp") {
                    // toBoolean ignores case, so "TRUE" gives true; any other text, such as "yes",
                    // gives false and is still set.
                    builder.setReplacedByMiniApp(attributeValue.toBoolean())
                    return
                }
                return
            }
            -989163880 -> {
                if (attributeName == "protocol") {
                    builder.setProtocol(attributeValue.toInt())
                    return
                }
                return
            }
            -912029244 -> {
                if (attributeName == "cardMinWidth") {
                    builder.setMinWidth(attributeValue.toInt())
                    return
                }
                return
            }
            -732118305 -> {
                if (attributeName == "cardLoadingBgIconCompVersion") {
                    // Overwrites loadingBgIcon unconditionally, so this attribute wins over
                    // cardLoadingBgIcon in any order, the same pairing as the two preview
                    // attributes.
                    builder.setLoadingBgIcon(attributeValue)
                    return
                }
                return
            }
            -499960155 -> {
                if (attributeName == "cardLoadingIcon") {
                    // Fills loadingIcon only while it is empty, so cardLoadingIconCompVersion
                    // takes precedence whatever the order.
                    if (builder.loadingIcon == "") {
                        builder.setLoadingIcon(attributeValue)
                        return
                    }
                    return
                }
                return
            }
            -3941121 -> {
                if (attributeName == "settingUrl") {
                    builder.setSettingUrl(attributeValue)
                    return
                }
                return
            }
            3530753 -> {
                if (attributeName == "size") {
                    // size, type, protocol and the other int attributes accept signed text such as
                    // "-1", because toInt does.
                    builder.setSize(attributeValue.toInt())
                    return
                }
                return
            }
            3079825 -> {
                if (attributeName == "desc") {
                    builder.setDesc(attributeValue)
                    return
                }
                return
            }
            3373707 -> {
                if (attributeName == "name") {
                    builder.setName(attributeValue)
                    return
                }
                return
            }
            3575610 -> {
                if (attributeName == "type") {
                    builder.setType(attributeValue.toInt())
                    return
                }
                return
            }
            376779146 -> {
                if (attributeName == "cardLoadingBgIcon") {
                    // Uses the same fill-if-empty rule as cardLoadingIcon, applied to the
                    // background icon.
                    if (builder.loadingBgIcon == "") {
                        builder.setLoadingBgIcon(attributeValue)
                        return
                    }
                    return
                }
                return
            }
            537324765 -> {
                if (attributeName == "dragonfly_category") {
                    builder.setDragonflyType(attributeValue.toInt())
                    return
                }
                return
            }
            724552157 -> {
                if (attributeName == "is_dark_style") {
                    builder.setIsDarkStyle(attributeValue.toBoolean())
                    return
                }
                return
            }
            769003236 -> {
                if (attributeName == "cardLoadingIconCompVersion") {
                    // Overwrites loadingIcon even after an earlier cardLoadingIcon.
                    builder.setLoadingIcon(attributeValue)
                    return
                }
                return
            }
            1261959708 -> {
                if (attributeName == "groupImage") {
                    builder.setGroupIcon(attributeValue)
                    return
                }
                return
            }
            1272017689 -> {
                if (attributeName == "groupTitle") {
                    builder.setGroupTitle(attributeValue)
                    return
                }
                return
            }
            1316467783 -> {
                if (attributeName == "dependentPackage") {
                    builder.setDependentPackage(attributeValue)
                    return
                }
                return
            }
            1358869737 -> {
                if (attributeName == "cardMinHeight") {
                    builder.setMinHeight(attributeValue.toInt())
                    return
                }
                return
            }
            1673000726 -> {
                if (attributeName == "dragonfly_secure") {
                    builder.setDragonflySecure(attributeValue.toBoolean())
                    return
                }
                return
            }
            1705477422 -> {
                if (attributeName == "miniapp_icon") {
                    builder.setMiniAppIcon(attributeValue)
                    return
                }
                return
            }
            1713777775 -> {
                if (attributeName == "displayArea") {
                    builder.setDisplayArea(attributeValue.toInt())
                    return
                }
                return
            }
            1955919213 -> {
                if (attributeName == "show_when_locked") {
                    builder.setShowWhenLock(attributeValue.toBoolean())
                    return
                }
                return
            }
            2050340878 -> {
                if (attributeName == "resizeable") {
                    // Unlike the toBoolean attributes, only the exact lowercase "true" has an
                    // effect. "True" or "false" leave the builder's resizable value untouched
                    // rather than setting it to false.
                    if (attributeValue == "true") {
                        builder.setResizable(true)
                        return
                    }
                    return
                }
                return
            }
            else -> return
        }
    }

}
