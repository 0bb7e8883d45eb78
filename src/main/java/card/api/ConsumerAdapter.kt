/*
 * Adapts a callback to ThrowingConsumer, passing each accepted value to it and discarding the
 * result.
 */
package card.api

import util.function.ThrowingConsumer

class ConsumerAdapter(private val callback:(Any?) -> Any?,private val kind:Int) :ThrowingConsumer<Any?> {
    override fun accept(t: Any?) {
        if(kind==0){
            callback.invoke(t)
        }else{
            callback.invoke(t)
        }
    }

}
