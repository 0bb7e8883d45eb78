/*
 * Wraps a function over card config lists as an RxJava Consumer that passes each accepted list to
 * it.
 */
package app.card.provider

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import io.reactivex.functions.Consumer

class CallbackAdapter(private val function: (List<RawCardConfigPO>) -> Unit) : Consumer<List<RawCardConfigPO>> {
    override fun accept(t: List<RawCardConfigPO>) {
        function(t)
    }
}
