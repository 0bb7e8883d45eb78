/*
 * Task that prepares the config loader, then requests all server data, then observes config
 * results.
 */
package card.config

import com.oplus.ums.card.configuration.repository.CardConfigurationManager

class FullConfigSyncTask(private val manager: CardConfigurationManager) : Runnable {
    override fun run() {
        manager.cardConfigLoader.value.prepare()
        manager.getStatusRepository().getAllDataFromServer()
        manager.getConfigDao().observeConfigResult()
    }
}
