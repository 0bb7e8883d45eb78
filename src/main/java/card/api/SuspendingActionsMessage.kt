/*
 * Builds a log line on invocation with the size of the service's suspendedActions, read at that
 * moment rather than at construction.
 */
package card.api

import com.oplus.pantanal.ums.cardservice.domain.CardServiceImpl

class SuspendingActionsMessage(private val service:CardServiceImpl) :Function0<String> {
    override fun invoke(): String {
        return "scanned_notify_notifySuspendActionsChange suspendingActions size is ${service.suspendedActions.size}"

    }

}
