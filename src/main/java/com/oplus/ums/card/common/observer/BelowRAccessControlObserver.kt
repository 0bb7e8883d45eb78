/*
 * Provides a CardDataSource that does nothing but log: each call writes an info message under TAG,
 * then returns an empty list, an empty map or a stream with no events, and refresh has no other
 * effect.
 */
package com.oplus.ums.card.common.observer

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.limit.Logger2
import org.koin.core.component.KoinComponent

class BelowRAccessControlObserver : CardDataSource, KoinComponent {

    /**
     * Each call returns the same subject, which this class never emits to or completes, so
     * subscribers see no items.
     */
    override fun getCardFlow(): Observable<AccessStateChange> {
            Logger2.logInfo(TAG, "getPackageAccessStateChangeObservable: unsupported")
            return stateSubject
        }
    private val stateSubject: PublishSubject<AccessStateChange> = PublishSubject.create()

    override fun refresh() {
        Logger2.logInfo(TAG, "registerAccessControlReceiver: unsupported operation")
    }

    override fun getCardNames(): List<String> {
            Logger2.logInfo(TAG, "getHiddenPackages, unavailable access control")
            return emptyList()
        }

    /**
     * The empty map means a lookup for any key returns null.
     */
    override fun getCardCounts(): Map<String, Int> {
            Logger2.logInfo(TAG, "getHiddenPackagesMultiUser: unavailable access control")
            return emptyMap()
        }

    companion object {
        private const val TAG = "AccessControlObserverBelowR"
    }
}
