/*
 * Logs errors from the installed-widget cache subscription through LogUtil under the
 * OperationWidgetConfigRepository tag, passing the throwable as received.
 */
package card.widget.provider

import card.display.LogUtil

/**
 * 已安装微件缓存变化异常
 */
object InstalledWidgetChangeErrorLogger : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        val e: Throwable? = throwable
        val sb = StringBuilder("subscribeInstalledAppWidgetProviderInfoChange e = ")
    LogUtil.error(e, sb, "OperationWidgetConfigRepository" )
    }

}
