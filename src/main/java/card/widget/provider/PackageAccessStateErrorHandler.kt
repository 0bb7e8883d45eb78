/*
 * Logs a stream error through LogUtil with a fixed message prefix under the
 * AppWidgetProviderInfoRepository tag.
 */
package card.widget.provider

import card.display.LogUtil

object PackageAccessStateErrorHandler : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        val e: Throwable? = throwable
        val sb = StringBuilder("getPackageAccessStateChangeObservable: e = ")

        LogUtil.error(e, sb, "AppWidgetProviderInfoRepository")
    }
}
