package app.card.policy

import com.oplus.pantanal.ums.cardservice.valueobject.policy.CardConfigurationPolicy
import java.util.concurrent.ThreadFactory

/**
 * Every thread this factory creates gets the same name, taken from policy.tag2.
 */
class CardThreadFactory(private val policy: CardConfigurationPolicy) : ThreadFactory {
    override fun newThread(r: Runnable): Thread = Thread(r, policy.tag2)
}
