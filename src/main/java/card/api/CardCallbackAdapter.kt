/*
 * Lets one callback serve as a throwing function that returns a ResultValue and as a throwing
 * consumer.
 */
package card.api

import com.oplus.ums.card.configuration.proxy.OperationWidgetConfigProviderProxy

import util.function.ThrowingConsumer
import util.function.ThrowingFunction

import app.rx2.ResultValue

class CardCallbackAdapter(private val callback:(Any?) -> Any?, private val kind:Int) : ThrowingFunction<Any?, ResultValue?>,
    ThrowingConsumer<Any?> {
    override fun apply(t: Any?): ResultValue? {
        // A non-null result that is not a ResultValue throws ClassCastException.
        return callback.invoke(t) as ResultValue?
    }

    override fun accept(t: Any?) {
        // Only kind 1 goes through the widget config proxy.
        if(kind==1){
            OperationWidgetConfigProviderProxy.acceptWidgetConfig(callback,t)
        }else{
            callback.invoke(t)
        }
    }

}
