package com.oplus.ums.card.configuration.data.po

import com.oplus.ums.card.configuration.data.vo.CardMaintainVo
import text.wrap
import app.card.util.DataMaskUtils

/**
 * Configuration of a card.
 *
 * @property groupId Group id of the card.
 * @property groupTitle Title of the card's group.
 * @property groupIcon Group icon of the card.
 * @property groupOrder Group order of the card.
 * @property type Card type.
 * @property name Card name.
 * @property desc Card description.
 * @property preview Preview of the card.
 * @property previewSw480 Preview of the card for the sw480 configuration.
 * @property size Card size.
 * @property orderInGroup Order of the card in its group.
 * @property packageName Package name which provides this card.
 * @property componentName Component name of the card.
 * @property category Card category.
 * @property resizable Whether the size of the card can be changed.
 * @property minUiEngineVer Minimum UI engine version.
 * @property supportActiveUpdate Whether the card supports active update.
 * @property minActiveUpdateInterval Minimum interval for active update.
 * @property updatePriority Card update priority.
 * @property maxUpdateFrequency Maximum update frequency.
 * @property operatingIcon Operating icon setting.
 * @property settingUrl URL of the card's setting page.
 * @property displayArea Display area of the card.
 * @property minWidth Minimum width.
 * @property minHeight Minimum height.
 * @property loadingIcon Card loading icon.
 * @property loadingBgIcon Card loading background icon.
 * @property reservedFlag Reserved flag.
 * @property defaultSubscribed Default subscription state.
 * @property childModel Resource model of child widgets.
 * @property protocol Protocol used to load the card.
 * @property serviceId Service ID used to load the card.
 * @property dragonflyType Dragonfly type.
 * @property dragonflySecure Dragonfly secure flag.
 * @property dragonflyService Dragonfly service name.
 * @property skeletonPicPath Path of the skeleton picture.
 * @property skeletonDarkPicPath Path of the skeleton picture in dark mode.
 * @property loadFailPicPath Path of the load failure picture.
 * @property loadFailDp Load failure dp value.
 * @property showTitle Whether to show the title above the card.
 * @property miniAppIcon Mini app icon.
 * @property isDarkStyle Whether the card uses dark style.
 * @property showWhenLocked Whether the card is shown on the lock screen.
 * @property instantCardUrl Instant card URL.
 * @property identification ID that identifies the card.
 * @property cardMaintain Card maintenance data.
 */
data class CardConfigPO(
    val groupId: Int = -1,
    val groupTitle: String = "",
    val groupIcon: String = "",
    val groupOrder: Int = -1,
    val type: Int = -1,
    val name: String = "",
    val desc: String = "",
    val preview: String = "",
    val previewSw480: String = "",
    val size: Int = 2,
    val orderInGroup: Int = 0,
    val packageName: String = "",
    val componentName: String = "",
    val category: Int = 2,
    val resizable: Boolean = false,
    val minUiEngineVer: Int = -1,
    val supportActiveUpdate: Boolean = false,
    val minActiveUpdateInterval: Int = -1,
    val updatePriority: Int = 1,
    val maxUpdateFrequency: Int = 1,
    val operatingIcon: Int = 1,
    val settingUrl: String = "",
    val displayArea: Int = 0,
    val minWidth: Int = 0,
    val minHeight: Int = 0,
    val loadingIcon: String = "",
    val loadingBgIcon: String = "",
    val reservedFlag: Int = 0,
    val defaultSubscribed: Int = 0,
    val childModel: Int = 1,
    val protocol: Int = 1,
    val serviceId: String = "",
    val dragonflyType: Int = 0,
    val dragonflySecure: Boolean = false,
    val dragonflyService: String = "",
    val skeletonPicPath: String = "",
    val skeletonDarkPicPath: String = "",
    val loadFailPicPath: String = "",
    val loadFailDp: String = "",
    val showTitle: Int = 0,
    val miniAppIcon: String = "",
    val isDarkStyle: Boolean = false,
    val showWhenLocked: Boolean = false,
    val instantCardUrl: String = "",
    val identification: String = "",
    val cardMaintain: CardMaintainVo? = null
) {
    // Package and component names are masked before being printed.
    override fun toString(): String {
        // Overriding toString replaces the generated one, so a new constructor property is not
        // printed unless it is added here. Only packageName and componentName are masked; every
        // other string is printed as stored. instantCardUrl goes through wrap() instead of the
        // single quotes used for the other strings.
        return "CardConfigPO(" +
                "groupId=$groupId, " +
                "groupTitle='$groupTitle', " +
                "groupIcon='$groupIcon', " +
                "groupOrder=$groupOrder, " +
                "type=$type, " +
                "name='$name', " +
                "desc='$desc', " +
                "preview='$preview', " +
                "previewSw480='$previewSw480', " +
                "size=$size, " +
                "orderInGroup=$orderInGroup, " +
                "packageName='${DataMaskUtils.desensitizeValue(packageName)}', " +
                "componentName='${DataMaskUtils.desensitizeValue(componentName)}', " +
                "category=$category, " +
                "resizable=$resizable, " +
                "minUiEngineVer=$minUiEngineVer, " +
                "supportActiveUpdate=$supportActiveUpdate, " +
                "minActiveUpdateInterval=$minActiveUpdateInterval, " +
                "updatePriority=$updatePriority, " +
                "maxUpdateFrequency=$maxUpdateFrequency, " +
                "operatingIcon=$operatingIcon, " +
                "settingUrl='$settingUrl', " +
                "displayArea=$displayArea, " +
                "minWidth=$minWidth, " +
                "minHeight=$minHeight, " +
                "loadingIcon='$loadingIcon', " +
                "loadingBgIcon='$loadingBgIcon', " +
                "reservedFlag=$reservedFlag, " +
                "defaultSubscribed=$defaultSubscribed, " +
                "childModel=$childModel, " +
                "protocol=$protocol, " +
                "serviceId='$serviceId', " +
                "dragonflyType=$dragonflyType, " +
                "dragonflySecure=$dragonflySecure, " +
                "dragonflyService='$dragonflyService', " +
                "skeletonPicPath='$skeletonPicPath', " +
                "skeletonDarkPicPath='$skeletonDarkPicPath', " +
                "loadFailPicPath='$loadFailPicPath', " +
                "loadFailDp='$loadFailDp', " +
                "showTitle=$showTitle, " +
                "miniAppIcon='$miniAppIcon', " +
                "isDarkStyle=$isDarkStyle, " +
                "showWhenLocked=$showWhenLocked, " +
                "instantCardUrl=${instantCardUrl.wrap()}, " +
                "identification='$identification', " +
                "cardMaintain=$cardMaintain" +
                ")"
    }

    // Overriding equals replaces the generated one and compares each property by hand. It must
    // cover the same properties as hashCode, or two equal configs could hash differently and be
    // lost as map keys or set entries.
    override fun equals(other: Any?): Boolean {
        // Same reference returns early, which skips the property-by-property checks below.
        if (this === other) return true
        // A data class is final, so this type check never lets a subclass instance with extra
        // state compare equal.
        if (other !is CardConfigPO) return false

        // Checks stop at the first difference, so their order affects only speed, not the result.
        if (groupId != other.groupId) return false
        if (groupTitle != other.groupTitle) return false
        if (groupIcon != other.groupIcon) return false
        if (groupOrder != other.groupOrder) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (desc != other.desc) return false
        if (preview != other.preview) return false
        if (previewSw480 != other.previewSw480) return false
        if (size != other.size) return false
        if (orderInGroup != other.orderInGroup) return false
        if (packageName != other.packageName) return false
        if (componentName != other.componentName) return false
        if (category != other.category) return false
        if (resizable != other.resizable) return false
        if (minUiEngineVer != other.minUiEngineVer) return false
        if (supportActiveUpdate != other.supportActiveUpdate) return false
        if (minActiveUpdateInterval != other.minActiveUpdateInterval) return false
        if (updatePriority != other.updatePriority) return false
        if (maxUpdateFrequency != other.maxUpdateFrequency) return false
        if (operatingIcon != other.operatingIcon) return false
        if (settingUrl != other.settingUrl) return false
        if (displayArea != other.displayArea) return false
        if (minWidth != other.minWidth) return false
        if (minHeight != other.minHeight) return false
        if (loadingIcon != other.loadingIcon) return false
        if (loadingBgIcon != other.loadingBgIcon) return false
        if (reservedFlag != other.reservedFlag) return false
        if (defaultSubscribed != other.defaultSubscribed) return false
        if (childModel != other.childModel) return false
        if (protocol != other.protocol) return false
        if (serviceId != other.serviceId) return false
        if (dragonflyType != other.dragonflyType) return false
        if (dragonflySecure != other.dragonflySecure) return false
        if (dragonflyService != other.dragonflyService) return false
        if (skeletonPicPath != other.skeletonPicPath) return false
        if (skeletonDarkPicPath != other.skeletonDarkPicPath) return false
        if (loadFailPicPath != other.loadFailPicPath) return false
        if (loadFailDp != other.loadFailDp) return false
        if (showTitle != other.showTitle) return false
        if (miniAppIcon != other.miniAppIcon) return false
        if (isDarkStyle != other.isDarkStyle) return false
        if (showWhenLocked != other.showWhenLocked) return false
        if (instantCardUrl != other.instantCardUrl) return false
        if (identification != other.identification) return false
        // For the nullable cardMaintain, != calls equals and treats two null values as equal. A
        // null and a non-null value are unequal.
        if (cardMaintain != other.cardMaintain) return false

        // Reached only when all constructor properties match.
        return true
    }

    // Boolean fields contribute 1 or 0 to the hash.
    override fun hashCode(): Int {
        // Hash chain in the usual 31-multiplier form, seeded with groupId. Each step is result =
        // 31 * result + fieldHash. For example, result 5 followed by an Int field of 2 gives 31 *
        // 5 + 2 = 157.
        var result = groupId
        // Int arithmetic overflows silently and wraps. For example, 31 * 100_000_000 =
        // 3_100_000_000, which is above Int.MAX_VALUE and wraps to -1_194_967_296. This is
        // consistent across calls, so equal objects still get equal hashes.
        result = 31 * result + groupTitle.hashCode()
        result = 31 * result + groupIcon.hashCode()
        // Int properties are added directly with no hashCode() call, because an Int's hash is the
        // value itself.
        result = 31 * result + groupOrder
        result = 31 * result + type
        result = 31 * result + name.hashCode()
        result = 31 * result + desc.hashCode()
        result = 31 * result + preview.hashCode()
        result = 31 * result + previewSw480.hashCode()
        result = 31 * result + size
        result = 31 * result + orderInGroup
        result = 31 * result + packageName.hashCode()
        result = 31 * result + componentName.hashCode()
        result = 31 * result + category
        // Reordering these lines changes the hash values produced, but does not break consistency
        // with equals.
        result = 31 * result + (if (resizable) 1 else 0)
        result = 31 * result + minUiEngineVer
        result = 31 * result + (if (supportActiveUpdate) 1 else 0)
        result = 31 * result + minActiveUpdateInterval
        result = 31 * result + updatePriority
        result = 31 * result + maxUpdateFrequency
        result = 31 * result + operatingIcon
        result = 31 * result + settingUrl.hashCode()
        result = 31 * result + displayArea
        result = 31 * result + minWidth
        result = 31 * result + minHeight
        result = 31 * result + loadingIcon.hashCode()
        result = 31 * result + loadingBgIcon.hashCode()
        result = 31 * result + reservedFlag
        result = 31 * result + defaultSubscribed
        result = 31 * result + childModel
        result = 31 * result + protocol
        result = 31 * result + serviceId.hashCode()
        result = 31 * result + dragonflyType
        result = 31 * result + (if (dragonflySecure) 1 else 0)
        result = 31 * result + dragonflyService.hashCode()
        result = 31 * result + skeletonPicPath.hashCode()
        result = 31 * result + skeletonDarkPicPath.hashCode()
        result = 31 * result + loadFailPicPath.hashCode()
        result = 31 * result + loadFailDp.hashCode()
        result = 31 * result + showTitle
        result = 31 * result + miniAppIcon.hashCode()
        result = 31 * result + (if (isDarkStyle) 1 else 0)
        result = 31 * result + (if (showWhenLocked) 1 else 0)
        result = 31 * result + instantCardUrl.hashCode()
        result = 31 * result + identification.hashCode()
        // A null cardMaintain contributes 0, matching equals, which treats two nulls as equal.
        result = 31 * result + (cardMaintain?.hashCode() ?: 0)
        // Any property added to the constructor must also be folded in here and compared in
        // equals. Otherwise configs differing only in that property would be equal or hash alike.
        return result
    }
}
