/*
 * Publishes a signal whenever the system locale changes. The first call to observeLocaleChanges
 * records the current default locale and registers a broadcast receiver for locale-change intents,
 * while later calls only return the same subject. On each matching broadcast the receiver moves
 * the work onto a coroutine and compares the new default locale with the stored one. It emits true
 * only when they differ, and it updates the stored value before emitting.
 */
package monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.card.util.LocaleUtils
import app.card.util.ReceiverUtils
import app.cardconfig.coroutine.CardConfigCoroutines
import app.log2.CardLog
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import com.oplus.ums.card.common.Injector
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * RxJava订阅系统的Locale的变化。
 */
object RxLocaleMonitor {
    private const val TAG = "RxLocaleMonitor"

    /**
     * Written by the registering caller and by receiver coroutines, hence volatile; it stays unset
     * until observeLocaleChanges first runs.
     */
    @Volatile
    lateinit var curLocale: Locale
    private val started = AtomicBoolean(false)

    private val localeReceiver: LocaleReceiver by lazy {
        LocaleReceiver()
    }

    val localeChanges: PublishSubject<Boolean> = PublishSubject.create()

    fun observeLocaleChanges(): Observable<Boolean> {
        // The compare-and-set lets only the first caller register the receiver, even when several
        // threads call at once.
        if (started.compareAndSet(false, true)) {
            curLocale = LocaleUtils.getDefaultLocale()
            val context = Injector.getContext()
            CardLog.debugChunked(TAG, "registerReceiver")
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED)
            with(ReceiverUtils) { context.registerSafeReceiver(
                localeReceiver,
                intentFilter
            ) }
        }
        return localeChanges
    }

    private class LocaleReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            CardLog.debugChunked(TAG, "onReceive.locale changed.")
            if (Intent.ACTION_LOCALE_CHANGED == intent?.action) {
                CardConfigCoroutines.multiScope.launch {
                    val locale = LocaleUtils.getDefaultLocale()
                    CardLog.debugChunked(TAG, "onLocaleChanged, cur:$curLocale, new:$locale")
                    // Reading a lateinit property before it is set would throw, so this check
                    // comes first; if it is unset, the new locale is adopted and a change is
                    // reported.
                    if (RxLocaleMonitor::curLocale.isInitialized) {
                        if (locale != curLocale) {
                            curLocale = locale
                            localeChanges.onNext(true)
                        }
                    } else {
                        curLocale = locale
                        localeChanges.onNext(true)
                    }
                }
            }
        }
    }
}
