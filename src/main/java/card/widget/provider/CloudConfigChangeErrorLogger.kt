/*
 * Logs errors from the cloud operation widget config subscription through LogUtil under the
 * OperationWidgetConfigRepository tag.
 */
package card.widget.provider

import card.display.LogUtil

/**
 * 配置变化异常
 */
object CloudConfigChangeErrorLogger : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        val e: Throwable? = throwable
        val sb = StringBuilder("subscribeCloudOperationWidgetConfigChanged: e = ")

        LogUtil.error(e, sb, "OperationWidgetConfigRepository")
    }

}
