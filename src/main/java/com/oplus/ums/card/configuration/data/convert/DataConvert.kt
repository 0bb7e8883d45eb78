/*
 * Extension functions that convert widget configuration between RawCardConfigPO and
 * OperationWidgetConfigPO, and that refresh either type from an AppWidgetProviderInfo. The two
 * conversions copy only a shared subset of fields, so fields outside that subset are not carried
 * across. Both copyAppWidgetProviderInfo variants follow the same rule: names, titles and previews
 * are resolved through WidgetUtils against the provider info, and the minimum sizes are taken
 * directly from it.
 */
package com.oplus.ums.card.configuration.data.convert

import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import card.widget.WidgetUtils
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.widget.data.OperationWidgetConfigPO

/**
 * Returns a copy and leaves the receiver unchanged. The current name, groupTitle and preview
 * values are passed to WidgetUtils together with the provider info, while minWidth and minHeight
 * are overwritten from the provider info whatever was stored.
 */
fun OperationWidgetConfigPO.copyAppWidgetProviderInfo(
    context: Context,
    appWidgetProviderInfo: AppWidgetProviderInfo
): OperationWidgetConfigPO {
    return this.copy(
        name = WidgetUtils.getWidgetName(context, name, appWidgetProviderInfo),
        groupTitle = WidgetUtils.getWidgetTitle(context, groupTitle, appWidgetProviderInfo),
        preview = WidgetUtils.getWidgetPreview(preview, appWidgetProviderInfo),
        previewSw480 = WidgetUtils.getWidgetPreview(previewSw480, appWidgetProviderInfo),
        minWidth = appWidgetProviderInfo.minWidth,
        minHeight = appWidgetProviderInfo.minHeight
    )
}

fun RawCardConfigPO.toCloudOperationWidgetConfig(): OperationWidgetConfigPO {
    // The arguments are positional, so their order must match OperationWidgetConfigPO's
    // constructor. RawCardConfigPO fields such as settingUrl, childModel and the dragonfly values
    // are not passed.
    return OperationWidgetConfigPO(
        this.groupId,
        this.groupTitle,
        this.groupIcon,
        this.groupOrder,
        this.type,
        this.name,
        this.desc,
        this.preview,
        this.previewSw480,
        this.size,
        this.orderInGroup,
        this.packageName,
        this.componentName,
        this.category,
        this.resizable,
        this.operatingIcon,
        this.displayArea,
        this.minWidth,
        this.minHeight,
        this.loadingIcon,
        this.loadingBgIcon,
        this.reservedFlag,
        this.defaultSubscribed,
        this.protocol,
        this.serviceId,
        this.skeletonPicPath,
        this.skeletonDarkPicPath,
        this.loadFailPicPath,
        this.loadFailDp,
        this.showTitle
    )
}

/**
 * The first fifteen arguments are positional and must line up with RawCardConfigPO's leading
 * parameters. From operatingIcon on, named arguments let the call skip the parameters in between.
 */
fun OperationWidgetConfigPO.toRawCardConfigPO(): RawCardConfigPO {
    // Fields not carried by OperationWidgetConfigPO keep RawCardConfigPO's defaults
    return RawCardConfigPO(
        this.groupId,
        this.groupTitle,
        this.groupIcon,
        this.groupOrder,
        this.type,
        this.name,
        this.desc,
        this.preview,
        this.previewSw480,
        this.size,
        this.orderInGroup,
        this.packageName,
        this.componentName,
        this.category,
        this.resizable,
        operatingIcon = this.operatingIcon,
        displayArea = this.displayArea,
        minWidth = this.minWidth,
        minHeight = this.minHeight,
        loadingIcon = this.loadingIcon,
        loadingBgIcon = this.loadingBgIcon,
        reservedFlag = this.reservedFlag,
        defaultSubscribed = this.defaultSubscribed,
        protocol = this.protocol,
        serviceId = this.serviceId
    )
}

fun RawCardConfigPO.copyAppWidgetProviderInfo(
    context: Context,
    appWidgetProviderInfo: AppWidgetProviderInfo
): RawCardConfigPO {
    // Same rules as the OperationWidgetConfigPO variant: only these six fields change, and
    // minWidth and minHeight always come from the provider info.
    return this.copy(
        name = WidgetUtils.getWidgetName(context, name, appWidgetProviderInfo),
        groupTitle = WidgetUtils.getWidgetTitle(context, groupTitle, appWidgetProviderInfo),
        preview = WidgetUtils.getWidgetPreview(preview, appWidgetProviderInfo),
        previewSw480 = WidgetUtils.getWidgetPreview(previewSw480, appWidgetProviderInfo),
        minWidth = appWidgetProviderInfo.minWidth,
        minHeight = appWidgetProviderInfo.minHeight
    )
}
