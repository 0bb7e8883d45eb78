/*
 * Calls the callback directly for kind 0, and for any other kind hands the callback and value to
 * the card configuration proxy.
 */
package card.api

import com.oplus.ums.card.configuration.proxy.CardConfigurationProviderProxy

import util.function.ThrowingConsumer

class CardConsumer(private val callback:(Any?) -> Any?, private val kind:Int) : ThrowingConsumer<Any?> {
    override fun accept(t: Any?) {
        if(kind==0){
            callback.invoke(t)
        }else{
            CardConfigurationProviderProxy.acceptCardConfig(callback,t)

        }
    }

}
