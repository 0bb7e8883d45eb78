/*
 * Reacts to each new installed-widget list by logging its size and asking the repository to
 * recompute available configs; the list contents themselves are not passed on.
 */
package card.widget.provider

import android.appwidget.AppWidgetProviderInfo
import app.log2.CardLog
import com.oplus.ums.card.configuration.widget.repository.OperationWidgetConfigRepository

/**
 * 已安装微件缓存变化
 */
class InstalledWidgetChangeHandler(
    private val repository: OperationWidgetConfigRepository
) : (List<AppWidgetProviderInfo>) -> Unit {

    override fun invoke(t: List<AppWidgetProviderInfo>) {
        val providers: List<AppWidgetProviderInfo> = t
            CardLog.debugChunked("OperationWidgetConfigRepository", "subscribeInstalledAppWidgetProviderInfoChange, size:" + providers.size)
            this.repository.updateAvailableConfigs(true)
    }
}
