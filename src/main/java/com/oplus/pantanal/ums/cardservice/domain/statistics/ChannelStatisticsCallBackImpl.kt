/*
 * Reports channel failures to CardDataStatistics as common events using the injected Context.
 * onMessage records a receive-data error and onError a channel-creation error, each tagged with
 * the card type.
 */
package com.oplus.pantanal.ums.cardservice.domain.statistics

import android.content.Context
import app.callback2.MessageListener
import card.statistics.CardDataStatistics
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChannelStatisticsCallBackImpl: MessageListener, KoinComponent {

    private val context by inject<Context>()
    override fun onMessage(cardType: String) {
        CardDataStatistics.onCommon(context,cardType, "card_service_receive_data_error")
    }

    override fun onError(cardType: String) {
        CardDataStatistics.onCommon(context,cardType, "card_service_channel_create_error")
    }
}
