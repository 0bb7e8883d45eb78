package app.card.provider

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import util.function.for__2

/**
 * Passes each received list unchanged to the wrapped function.
 */
class CallbackAdapter(private val function: (List<RawCardConfigPO>) -> Unit) : for__2<List<RawCardConfigPO>> {
    override fun do__5(t: List<RawCardConfigPO>) {
        function(t)
    }
}
