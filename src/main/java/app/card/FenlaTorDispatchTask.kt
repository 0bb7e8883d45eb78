/*
 * When run, refreshes every card source first, then gives each source only the configuration
 * records its isValid check accepts.
 */
package app.card

import app.card.provider.CardSourceBase
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO

class FenlaTorDispatchTask(
        val proxyList: MutableList<CardSourceBase<RawCardConfigPO>>,
        val configList: List<RawCardConfigPO>
) : Runnable {
    override fun run() {
        // map is eager, so all sources finish refresh before any of them receives data.
        proxyList
                .map { card ->
                    card.refresh()
                    card
                }
                .forEach { proxy ->
                    proxy.onDataChanged(configList.filter { proxy.isValid(it) })
                }
    }
}
