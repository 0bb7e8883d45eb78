/*
 * Lazily builds a debug message that reports how many suspended actions the service currently
 * holds.
 */
package app.cardservice

import com.oplus.pantanal.ums.cardservice.domain.CardServiceImpl

class SuspendingActionsLogLambda(private val service: CardServiceImpl) : Function0<String> {
    override fun invoke(): String {
        return "scanned_notify_ notifySuspendActionsChange suspendingActions size is " + service.suspendedActions.size
    }
}
