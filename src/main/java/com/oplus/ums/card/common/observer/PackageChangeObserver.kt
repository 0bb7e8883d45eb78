/*
 * Turns package added, removed, replaced and changed broadcasts into PackageChangeEvent values and
 * fans them out. reset must run first to register the receiver. register adds listeners kept in
 * priority order, and stateFlow exposes the same events as a stream. On each broadcast the
 * receiver resets the injected CardStateResettable and maps the action to an event code. It then
 * calls the listeners in ascending priority, emits to the subject and records a tracking entry.
 */
package com.oplus.ums.card.common.observer

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.oplus.ums.card.common.track.CardConfigMonitor
import app.log2.CardLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.card.util.DataMaskUtils
import app.card.util.ReceiverUtils
import java.util.concurrent.CopyOnWriteArrayList

private const val TAG = "PackageObserver"

/**
 * 应用安装卸载变化的监听
 */
class PackageChangeObserver : CardController, KoinComponent {
    private val context: Context by inject()

    /**
     * 注册的广播接收器
     */
    private var receiver: PackageReceiver? = null

    /**
     * Pairs of priority and listener. Copy-on-write lets dispatch iterate safely while register
     * adds and sorts from another thread.
     */
    private val callbacks: CopyOnWriteArrayList<Pair<Int, CardStateListener>> =
        CopyOnWriteArrayList()

    /**
     * A hot subject with no replay: subscribers only see events emitted after they subscribe.
     */
    private val changeObservable = io.reactivex.subjects.PublishSubject.create<PackageChangeEvent>()

    override fun reset() {
        CardLog.debug(TAG, "registerPackageReceiver: receiver = $receiver")
        // The guard makes reset idempotent, so repeated calls never register a second receiver and
        // never cause duplicate dispatch.
        if (receiver != null) {
            return
        }
        val r = PackageReceiver()
        receiver = r
        val intentFilter = IntentFilter().apply {
            // Package broadcasts carry a package: URI, so without this scheme the filter would
            // match none of them.
            addDataScheme("package")
            listOf(
                Intent.ACTION_PACKAGE_ADDED,
                Intent.ACTION_PACKAGE_REMOVED,
                Intent.ACTION_PACKAGE_REPLACED,
                Intent.ACTION_PACKAGE_CHANGED
            ).forEach {
                addAction(it)
            }
        }
        with(ReceiverUtils) { context.registerSafeReceiver(r, intentFilter) }
    }

    override fun register(callback: CardStateListener, priority: Int) {
        val pair = priority to callback
        // The whole pair is compared, so register(l, 1) followed by register(l, 2) stores l twice,
        // and l is then called twice per event.
        if (pair !in callbacks) {
            callbacks += pair
            // Ascending sort: priorities 5, 0, 3 dispatch as 0, 3, 5. The sort is stable, so equal
            // priorities keep their registration order.
            callbacks.sortWith(PackageChangeComparator())
            CardLog.logLazy(TAG) { "registerPackageChangedCallback: $callbacks" }
        }
    }

    override val stateFlow: io.reactivex.Observable<PackageChangeEvent>
        get() = changeObservable

    @SuppressLint("WrongConstant")
    private inner class PackageReceiver : BroadcastReceiver() {
        /**
         * 执行分发事件
         */
        private fun dispatchEvent(packageName: String, best: Int) {
            val event = PackageChangeEvent(packageName, best)
            // Listeners run synchronously on the receiver's thread before the subject emits. A
            // throwing listener stops the later listeners, the emission and the tracking.
            callbacks.forEach {
                it.second.onStateChanged(event)
            }
            changeObservable.onNext(event)
            CardConfigMonitor.track(
                5,
                "${packageName}:$best"
            )
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            // 重置全局配置刷新控制变量
            val alignState: CardStateResettable by inject()
            CardLog.debug(TAG, "registerPackageReceiver alignState is $alignState")
            alignState.reset()

            val action = intent.action
            // For the URI package:com.example, the scheme-specific part is com.example.
            val dataString = intent.data?.schemeSpecificPart
            // An upgrade sends REMOVED and ADDED with replacing set to true, then REPLACED.
            // Skipping the replacing ones leaves exactly one UPDATED event per upgrade.
            val isUpdate = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
            CardLog.info(
                TAG,
                "onReceive: action = $action," +
                        " name = ${DataMaskUtils.desensitize(dataString)}," +
                        " isUpdated = $isUpdate"
            )
            if (dataString == null || action == null) {
                return
            }
            // Any other action produces no event.
            when (action) {
                Intent.ACTION_PACKAGE_ADDED -> {
                    if (!isUpdate) {
                        dispatchEvent(dataString, PackageChangeEvent.Best.ADDED)
                    }
                }

                Intent.ACTION_PACKAGE_REMOVED -> {
                    if (!isUpdate) {
                        dispatchEvent(dataString, PackageChangeEvent.Best.REMOVED)
                    }
                }

                Intent.ACTION_PACKAGE_REPLACED -> {
                    CardLog.debug(TAG, "onReceive: ACTION_PACKAGE_REPLACED")
                    dispatchEvent(dataString, PackageChangeEvent.Best.UPDATED)
                }

                Intent.ACTION_PACKAGE_CHANGED -> {
                    CardLog.debug(TAG, "onReceive: ACTION_PACKAGE_CHANGED")
                    dispatchEvent(dataString, PackageChangeEvent.Best.CHANGED)
                }
            }
        }
    }

    private class PackageChangeComparator : Comparator<Pair<Int, CardStateListener>> {
        override fun compare(
            o: Pair<Int, CardStateListener>,
            o1: Pair<Int, CardStateListener>
        ): Int {
            // Smaller priority numbers sort first.
            return compareValues(o.first, o1.first)
        }
    }
}
