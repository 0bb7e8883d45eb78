/*
 * Pairs a config type with a widget provider's info. Equality uses only type and the provider
 * component, so two instances that differ in other provider details count as the same key.
 */
package app.widget

import android.appwidget.AppWidgetProviderInfo

class OperationWidgetProviderConfigInfo(
    val type: Int,
    val appWidgetProviderInfo: AppWidgetProviderInfo

    ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OperationWidgetProviderConfigInfo) return false

        if (type != other.type) return false
        return appWidgetProviderInfo.provider == other.appWidgetProviderInfo.provider
    }

    /**
     * Combines the same two fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + appWidgetProviderInfo.provider.hashCode()
        return result
    }

    override fun toString(): String =
        "OperationWidgetProviderConfigInfo(type=$type, appWidgetProviderInfo=$appWidgetProviderInfo)"
}
