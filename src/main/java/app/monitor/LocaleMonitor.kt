/*
 * Keeps the current locale and a subject that emits true on each locale change; broadcasts are
 * handed to LocaleChangeRunnable, which updates curLocale and emits.
 */
package app.monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.reactivex.schedulers.Schedulers
import app.limit.Logger2
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @Description: 监听语言变化
 **/
@SuppressWarnings("PrivateMemberAccessBetweenOuterAndNestedClasses")
internal object LocaleMonitor {

  /**
   * 语言变化 观察者
   */
  internal val localeChangeObservable: PublishSubject<Boolean> = PublishSubject.create()

  /**
   * 当前语言
   */
  @Volatile
  internal lateinit var curLocale: Locale

  /**
   * 当前语言是否已赋值
   */
  internal val isCurLocaleInitialized: Boolean
    get() = ::curLocale.isInitialized

  /**
   * 注册状态标记
   */
  private val registered = AtomicBoolean(false)

  /**
   * Built only when its value is first read, so no receiver object exists until then.
   */
  private val localeReceiver = lazy { LocaleReceiver() }

  /**
   * 监听系统语言改变的广播
   */
  private class LocaleReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
      Logger2.logd("RxLocaleMonitor", "onReceive.locale changed.")
      // Other actions and a null intent are ignored; matching ones run LocaleChangeRunnable on a
      // computation thread instead of inside onReceive.
      if (Intent.ACTION_LOCALE_CHANGED == intent?.action) {
        Schedulers.computation().scheduleDirect(LocaleChangeRunnable)
      }
    }
  }

}
