/*
 * Watches a content URI for seeding-card changes and turns each allowed change into a `true` event
 * on an RxJava stream that `SeedingCardSource` callers subscribe to. The observer is registered
 * once, when the object is constructed. Each notification passes the feature-switch and
 * user-agreement checks before being emitted, and rejected notifications are not queued.
 */
package com.oplus.ums.card.configuration.proxy

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import app.card.util.ColorOsConstants
import app.card2.SeedingCardSource
import app.log2.CardLog
import envconfig.EnvConfigManager
import card.display.LogUtil
import io.reactivex.subjects.PublishSubject
import feature.FeatureSwitches
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SeedingObserverProxy : SeedingCardSource, KoinComponent {

    private val context by inject<Context>()

    /**
     * A PublishSubject does not replay past events, so a subscriber only sees changes emitted
     * after it subscribes.
     */
    private val publishSubject: PublishSubject<Boolean> = PublishSubject.create()

    private val cardObserveUri by lazy {
        Uri.Builder().scheme("content").authority(SEEDING_AUTHORITY)
            .path(SEEDING_CARD_OBSERVE_PATH).build()
    }

    private fun onSeedingCardChanged() {
        // Checks run in order: the feature switch first, then the user agreement unless
        // EnvConfigManager.userProtocolAgreed is set. A change that fails either check is dropped, not kept for
        // later.
        if (FeatureSwitches.isSeedlingCardDisabled()) {
            CardLog.warn(TAG, "seedling card disabled, return")
        } else if (!ColorOsConstants.isUserAgreementAccepted() && !EnvConfigManager.userProtocolAgreed) {
            CardLog.warn(TAG, "Host user agreement check not pass.")
        } else {
            CardLog.debugChunked(TAG, "onLocalCardConfigChange")
            publishSubject.onNext(true)
        }
    }

    init {
        // If registration throws, the error is only logged and construction still succeeds, so the
        // observable never emits.
        runCatching {
            // With `true`, changes to any path under notify_card also trigger onChange, and a null
            // Handler means onChange runs on the delivering thread.
            context.contentResolver?.registerContentObserver(
                cardObserveUri,
                true,
                object : ContentObserver(null) {
                    override fun onChange(selfChange: Boolean) {
                        CardLog.debugChunked(TAG, "seeding card onChange")
                        onSeedingCardChanged()
                    }
                }
            )
        }.onFailure {
            LogUtil.error(it, "registerContentObserver failed: ", tag = TAG)
        }
    }

    /**
     * The subject itself is returned as the observable, so emissions from onSeedingCardChanged
     * reach every current subscriber.
     */
    override fun getSeedingCardObservable(): io.reactivex.Observable<Boolean> = publishSubject

    companion object {
        private const val TAG = "SeedingObserverProxy"

        private const val SEEDING_AUTHORITY = "com.oplus.pantanal.ums.statictis"
        private const val SEEDING_CARD_OBSERVE_PATH = "notify_card"
    }
}
