package app.card

import app.card.provider.CardSourceBase
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO

class SendCardDataLogMessage(
        val cards: List<RawCardConfigPO>,
        val proxies: List<CardSourceBase<RawCardConfigPO>>
) : () -> kotlin.String {
    /**
     * @return the log message with the sizes of both lists
     */
    override fun invoke(): kotlin.String {
        return "sendCardProviderData: size = " + cards.size + ", proxyList size = " + proxies.size
    }
}
