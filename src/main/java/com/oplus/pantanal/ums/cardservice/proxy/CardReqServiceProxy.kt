/*
 * Exposes CardReqHelper's shared handler to bound clients through a Messenger created in onCreate;
 * onBind hands out that Messenger's binder.
 */
package com.oplus.pantanal.ums.cardservice.proxy

import android.content.Intent
import android.os.IBinder
import android.os.Messenger
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.service.ICardReqServiceProxy
import org.koin.core.component.KoinComponent

class CardReqServiceProxy : ICardReqServiceProxy, KoinComponent {

    companion object {
        const val TAG = "CardReqServiceProxy"
    }

    private var messenger: Messenger? = null

    override fun onBind(intent: Intent?): IBinder? {
        DebugLog.logDebug(TAG, "onBind")
        // Returns null if onBind runs before onCreate has created the messenger.
        return messenger?.binder
    }

    override fun onCreate() {
        DebugLog.logDebug(TAG, "onCreate,this:${hashCode()}")
        messenger = Messenger(CardReqHelper.getHandler())
    }
}
