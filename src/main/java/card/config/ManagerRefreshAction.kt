/*
 * Ignores its Boolean argument and returns whatever reloadCardConfigs on the manager's configDao
 * yields.
 */
package card.config

import com.oplus.ums.card.configuration.repository.CardConfigurationManager

class ManagerRefreshAction(
    private val manager: CardConfigurationManager
) : Function1<Boolean, Any> {
    override fun invoke(p1: Boolean): Any {
        return manager.configDao.reloadCardConfigs()
    }
}
