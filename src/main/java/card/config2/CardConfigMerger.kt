/*
 * Builds one RawCardConfigPO from a cloud config and an app's local config. Text fields are chosen
 * by the shared rule in pickValue, the icon and preview use fallbacks, and the remaining layout
 * and behaviour fields come straight from local.
 */
package card.config2

import app.cardconfig.sync.AppLocalCardMerger
import com.heytap.addon.os.OplusBuild
import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO

/**
 * @description 合并APP本地配置相关处理
 */
class CardConfigMerger : AppLocalCardMerger, org.koin.core.component.KoinComponent {
    override fun mergeAppLocalConfig(
        cloud: RawCardConfigPO, local: AppLocalCardConfig, useLocalTitle: Boolean
    ): RawCardConfigPO {
        val dataSource: Int = cloud.dataSource
        // dataSource 1 with useLocalTitle false makes pickValue prefer non-empty local text. In
        // every other combination, cloud text is kept unless it is empty.
        val useLocal = dataSource == 1
        val priority: Int = cloud.priority
        // 根据数据来源及是否使用本地title, 选择本地或云端title
        val newTitle = pickValue(cloud.groupTitle, local.groupTitle, useLocal, useLocalTitle)
        // 优先使用本地icon, 若本地icon为空则使用云端icon
        val newIcon = local.groupIcon.ifEmpty { cloud.groupIcon }
        // name、desc与title的选择规则相同
        val newName = pickValue(cloud.name, local.name, useLocal, useLocalTitle)
        val newDesc = pickValue(cloud.desc, local.desc, useLocal, useLocalTitle)
        // 指定类型的卡片在OS版本>=34时使用云端预览图, 否则使用本地预览图
        val newPreview = if (cloud.preview.isNotEmpty() && local.type == 222220070 && OplusBuild.getOplusOSVERSION() >= 34) {
            cloud.preview
        } else {
            local.preview
        }
        // Copying from cloud keeps its remaining fields. Layout, package, loading and lock-screen
        // fields always come from local.
        return cloud.copy(
            groupTitle = newTitle,
            groupIcon = newIcon,
            name = newName,
            desc = newDesc,
            preview = newPreview,
            size = local.size,
            packageName = local.packageName,
            componentName = local.componentName,
            resizable = local.resizable,
            minUiEngineVer = local.minUiEngineVer,
            settingUrl = local.settingUrl,
            minWidth = local.minWidth,
            minHeight = local.minHeight,
            loadingIcon = local.loadingIcon,
            loadingBgIcon = local.loadingBgIcon,
            protocol = local.protocol,
            dragonflyType = local.dragonflyType,
            dragonflySecure = local.dragonflySecure,
            dragonflyService = local.dragonflyService,
            priority = priority,
            miniAppIcon = local.miniAppIcon,
            isDarkStyle = local.isDarkStyle,
            showWhenLocked = local.showWhenLocked
        )
    }

    /**
     * 判断是否使用本地配置的文本
     */
    fun pickValue(cloudValue: String, localValue: String, isPre: Boolean, isLocal: Boolean): String {
        // Example with cloud "A" and local "B": when isPre is true and isLocal is false, the
        // result is "B", or "A" if local is empty. Otherwise the result is "A", or local (possibly
        // empty too) if cloud is empty.
        val useLocal = if (!isLocal && isPre) {
            localValue.isNotEmpty()
        } else {
            cloudValue.isEmpty()
        }
        return if (useLocal) {
            localValue
        } else {
            cloudValue
        }
    }

    override fun getKoin(): org.koin.core.Koin {
        // Uses the global Koin container, so a Koin application must be started before this
        // component resolves anything.
        return org.koin.core.context.GlobalContext.get()
    }
}
