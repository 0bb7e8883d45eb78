// Stand-in for the channel SDK's PullAliveService (not served by any registry): the service that a
// card-provider app declares (action oplus.cardwidget.action.PULL_ALIVE_SERVICE) so that the card
// service may keep it alive. On Android Q and later nothing binds it; a bind gets no binder here.
package com.oplus.channel.client.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

class PullAliveService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
