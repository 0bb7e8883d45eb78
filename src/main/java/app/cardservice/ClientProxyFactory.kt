package app.cardservice

import callbacks.DataSink
import com.oplus.pantanal.ums.cardservice.domain.card.DecisionCardConfig

/**
 * Gives the channel client proxy of a card's provider app, made once per provider component.
 */
interface ClientProxyFactory {
    fun getClientProxy(cardConfig: DecisionCardConfig): DataSink
}
