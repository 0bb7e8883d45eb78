/*
 * Passes each value to the callback, routing it through the card configuration proxy's extra
 * handler only when kind is 1.
 */
package card.api

import com.oplus.ums.card.configuration.proxy.CardConfigurationProviderProxy

import util.function.ThrowingConsumer

class CardConfigConsumer(private val callback:(Any?) -> Any?,private val kind:Int) : ThrowingConsumer<Any?> {
    override fun accept(t: Any?) {
        if(kind==0){
            callback.invoke(t)
        }else if(kind==1){
            CardConfigurationProviderProxy.acceptCardConfigExtra(callback,t)
        }else{
            callback.invoke(t)
        }
    }

}
