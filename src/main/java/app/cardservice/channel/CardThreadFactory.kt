/*
 * Creates threads for an executor and names every thread after the policy's tag2 value, so all
 * threads from one factory share that name.
 */
package app.cardservice.channel

import com.oplus.pantanal.ums.cardservice.valueobject.policy.CardConfigurationPolicy
import java.util.concurrent.ThreadFactory

/**
 * 自定义线程工厂。
 *
 * 以策略的 tag 作为线程名创建线程。
 */
class CardThreadFactory(private val policy: CardConfigurationPolicy) : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread {
        return Thread(runnable, policy.tag2)
    }
}
