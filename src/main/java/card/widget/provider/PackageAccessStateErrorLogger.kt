/*
 * Logs errors from the hide/unhide event stream through LogUtil under the
 * AppWidgetProviderInfoRepository tag.
 */
package card.widget.provider

import card.display.LogUtil

/**
 * 应用隐藏相关异常
 */
object PackageAccessStateErrorLogger : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        val e: Throwable? = throwable
        val sb = StringBuilder("getPackageAccessStateChangeObservable: e = ")

        LogUtil.error(e, sb, "AppWidgetProviderInfoRepository")
    }
}
