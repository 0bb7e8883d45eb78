/*
 * Adapts one callback into both a Consumer and a Consumer2 that yields a CardServiceEntity, and
 * every kind branch passes the action to that callback.
 */
package app.cardservice

import com.oplus.pantanal.ums.cardservice.repository.request.CardServiceDisplayDataRepository
import n8.CardServiceEntity
import p8.Consumer
import p8.Consumer2

class ActionConsumer2(private val callback: (Any?) -> Any?, private val kind: Int) : Consumer2<Any?, CardServiceEntity>, Consumer<Any?> {
    override fun accept(action: Any?) {
        when (kind) {
            1 -> {
                val subscriptionUri = CardServiceDisplayDataRepository.SUBSCRIPTION_URI
                callback.invoke(action)
            }
            2 -> callback.invoke(action)
            3 -> callback.invoke(action)
            4 -> callback.invoke(action)
            else -> callback.invoke(action)
        }
    }

    override fun apply(t: Any?): CardServiceEntity {
        // Throws ClassCastException when the callback returns null or any value that is not a
        // CardServiceEntity.
        return callback.invoke(t) as CardServiceEntity
    }
}
