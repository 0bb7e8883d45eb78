/*
 * Reads the default locale and, if it differs from the one LocaleMonitor holds, stores it and
 * emits true to subscribers.
 */
package app.monitor

import app.compat.LocaleUtils
import app.limit.Logger2

/**
 * @Description: 应用使用中，系统语言改变后的处理
 **/
internal object LocaleChangeRunnable : Runnable {

  @SuppressWarnings("PrivateMemberAccessBetweenOuterAndNestedClasses")
  override fun run() {
    val newLocale = LocaleUtils.defaultLocale
    Logger2.logd("RxLocaleMonitor", "onLocaleChanged, cur:${LocaleMonitor.curLocale}, new:$newLocale")
    // The first run always stores and emits, since curLocale is still unset.
    if (LocaleMonitor.isCurLocaleInitialized && newLocale == LocaleMonitor.curLocale) {
      return
    }
    LocaleMonitor.curLocale = newLocale
    LocaleMonitor.localeChangeObservable.onNext(true)
  }
}
