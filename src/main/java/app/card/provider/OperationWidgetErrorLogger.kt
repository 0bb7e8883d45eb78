/*
 * Logs operation widget cloud subscription errors at error level with the throwable attached.
 */
package app.card.provider

import app.limit.Logger2

internal object OperationWidgetErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger2.e("OperationWidgetProviderProxy", "subscribeCloudOperationWidgetCardConfigs error", throwable)
    }
}
