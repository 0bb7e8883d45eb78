/*
 * A no-op CardObserverSource that logs each call and returns fixed empty results. Its update
 * stream never emits, its hidden ID list is empty, its counts map is empty, and reset only writes
 * a log line.
 */
package com.oplus.ums.card.common.observer

import app.log2.CardLog
import org.koin.core.component.KoinComponent

private const val TAG = "AccessControlObserverEmpty"

/**
 * 空实现，无真实作用
 *
 */
class AccessControlObserverEmpty : CardObserverSource, KoinComponent {
    /**
     * Nothing in this class calls onNext or onComplete on this subject, so subscribers receive
     * neither items nor a terminal event.
     */
    private val packageAccessStateChanges = io.reactivex.subjects.PublishSubject.create<AccessStateChange>()

    /**
     * 空列表
     */
    private val hiddenPackagesLazy = lazy { listOf<String>() }
    private val hiddenPackagesMultiUserLazy = lazy { emptyMap<String, Int>() }

    override fun reset() {
        CardLog.debug(TAG, "registerAccessControlReceiver: unsupported operation")
    }

    override fun getPendingUpdates(): io.reactivex.Observable<AccessStateChange> {
            CardLog.debug(TAG, "getPackageAccessStateChangeObservable: unsupported")
            return packageAccessStateChanges
        }

    override fun getCardIds(): List<String> {
            CardLog.debug(TAG, "getHiddenPackages, unavailable access control")
            // The lazy holders build their empty values once, and every later call returns those
            // same instances.
            return hiddenPackagesLazy.value
        }

    override fun getCounts(): Map<String, Int> {
            CardLog.debug(TAG, "getHiddenPackagesMultiUser: unavailable access control")
            return hiddenPackagesMultiUserLazy.value
        }
}
