package com.oplus.ums.card.common.observer

import l9.if__2
import app.limit.Logger2
import org.koin.core.component.KoinComponent
import app.rx2.break__2

class BelowRAccessControlObserver : CardDataSource, KoinComponent {

    override val stateFlow: break__2<AccessStateChange>
        get() {
            Logger2.logInfo(TAG, "getPackageAccessStateChangeObservable: unsupported")
            return stateSubject
        }
    /**
     * Nothing in this class ever passes a value to this subject.
     */
    private val stateSubject: if__2<AccessStateChange> = if__2.create()

    override fun refresh() {
        Logger2.logInfo(TAG, "registerAccessControlReceiver: unsupported operation")
    }

    override val cachedFavorite: List<String>
        get() {
            Logger2.logInfo(TAG, "getHiddenPackages, unavailable access control")
            return emptyList()
        }

    override val cachedFavoriteCounts: Map<String, Int>
        get() {
            Logger2.logInfo(TAG, "getHiddenPackagesMultiUser: unavailable access control")
            return emptyMap()
        }

    companion object {
        private const val TAG = "AccessControlObserverBelowR"
    }
}
