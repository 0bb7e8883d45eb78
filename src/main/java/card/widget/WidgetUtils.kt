/*
 * Builds display strings for widgets, where a resource is written as "@" followed by its id. The
 * name prefers the receiver's label resource, then a non-blank configName, then the group title.
 * The title prefers a non-blank config value, then the group title. The preview prefers the
 * widget's preview image, then the config value, then its icon.
 */
package card.widget

import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.content.pm.ActivityInfo
import card.display.LogUtil
import com.oplus.ums.card.common.CommonUtils

object WidgetUtils {

    @JvmStatic
    fun getWidgetGroupTitle(providerInfo: AppWidgetProviderInfo): String {
        // Any Throwable thrown during the lookup is logged, and the method falls back to "".
        try {
            val packageName = providerInfo.provider.packageName

            // 查找 Application 级别标题
            val appInfoRes = CommonUtils.getStore().getInt(packageName)
            // A stored value of zero or below counts as no title. For example, 17 returns "@17".
            if (appInfoRes > 0) {
                return "@$appInfoRes"
            }
        } catch (e: Throwable) {
            LogUtil.logError(e, StringBuilder("getWidgetGroupTitle error = "), "WidgetUtils")
        }

        return ""
    }

    fun getWidgetName(
        context: Context, configName: String, providerInfo: AppWidgetProviderInfo
    ): String {
        var title: String? = configName
        // A blank configName is treated as missing, so it cannot win over the group-title
        // fallback.
        if (configName.isEmpty() || configName.isBlank()) {
            title = null
        }
        var result: String? = null

        try {
            val receiverInfo: ActivityInfo? =
                CommonUtils.getReceiverInfo(context, providerInfo.provider)
            // A missing receiver or a label id of zero or below leaves result null. A labelRes of
            // 42 gives "@42", which overrides even a non-blank configName.
            val labelRes = receiverInfo?.labelRes ?: -1
            if (labelRes > 0) {
                result = "@$labelRes"
            }
        } catch (e: Throwable) {
            LogUtil.logError(e, StringBuilder("getWidgetNameRes error = "), "WidgetUtils")
        }

        if (result == null) {
            if (title == null) {
                title = getWidgetGroupTitle(providerInfo)
            }
        } else {
            title = result
        }
        return title
    }

    @JvmStatic
    fun getWidgetTitle(
        context: Context, configGroupTitle: String, providerInfo: AppWidgetProviderInfo
    ): String {
        return if (configGroupTitle.isEmpty() || configGroupTitle.isBlank()) {
            getWidgetGroupTitle(providerInfo)
        } else {
            configGroupTitle
        }
    }

    fun getWidgetPreview(
        configPreview: String, appWidgetInfo: AppWidgetProviderInfo
    ): String {
        var result: String
        // A previewImage of 0 counts as no preview. A value of 5 gives "@5" and takes priority
        // over configPreview.
        val localPreview = if ((appWidgetInfo.previewImage > 0)) "@" + appWidgetInfo.previewImage else null
        val preview: String? = if (configPreview.isEmpty() || configPreview.isBlank()) null else configPreview
        // This icon fallback ensures the method always returns a non-null string.
        val defaultIcon = "@" + appWidgetInfo.icon
        result = localPreview ?: preview ?: defaultIcon
        return result
    }
}
