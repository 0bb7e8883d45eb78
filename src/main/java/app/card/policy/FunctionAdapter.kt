package app.card.policy

import callback.Consumer
import callback.Consumer2
import entity.CardServiceEntity

/** Kotlin Function1 → Consumer(accept) / Consumer2(apply → CardServiceEntity) 适配器 */
class FunctionAdapter(private val function: (Any?) -> Any?, private val variant: Int) : Consumer, Consumer2 {
    // Every variant forwards the value to the function the same way.
    override fun accept(t: Any?) {
        function(t)
    }

    /**
     * Throws if the function returns null or anything but a CardServiceEntity.
     */
    override fun apply(t: Any?): CardServiceEntity = function(t) as CardServiceEntity
}
