/*
 * Turns the seedling card update broadcast into a true emission on a PublishSubject exposed as
 * broadcastObservable. The broadcast is dropped when the feature switch disables seedling cards,
 * when context or action does not match, or when ColorOsConstants.isSupported is false and the
 * user protocol is not agreed.
 */
package com.oplus.ums.card.configuration.proxy

import android.content.Context
import android.content.Intent

import envconfig.EnvConfigManager
import io.reactivex.subjects.PublishSubject
import feature.FeatureSwitches
import app.log2.CardLog
import app.card.util.ColorOsConstants

import com.oplus.pantanal.ums.card.configuration.receiver.IReceiverProxy

import org.koin.core.component.KoinComponent

class SeedingBroadcastReceiverProxy : IReceiverProxy, KoinComponent {

    companion object {
        private const val TAG = "SeedingBroadcastProxy"
        private const val UPDATE_ACTION = "oplus.intent.action.SEEDLING_CARD_UPDATE"
        /**
         * Held in the companion, so all receiver instances share one stream; a PublishSubject
         * delivers only to subscribers present at emission.
         */
        private val publishSubject = PublishSubject.create<Boolean>()
        val broadcastObservable: PublishSubject<Boolean> get() = publishSubject
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        CardLog.info(TAG, "onReceive:${intent?.action}")
        if (FeatureSwitches.isSeedlingCardDisabled()) {
            CardLog.warn(TAG, "seedling card disabled, return")
            return
        }
        if (context != null && intent?.action == UPDATE_ACTION) {
            if (!ColorOsConstants.isSupported() && !EnvConfigManager.userProtocolAgreed) {
                CardLog.warn(TAG, "Host user agreement check not pass.")
                return
            }
            CardLog.debug(TAG, "onLocalCardConfigChange")
            publishSubject.onNext(true)
        } else {
            CardLog.error(TAG, "context is null or action not right ${intent?.action}")
        }
    }
}
