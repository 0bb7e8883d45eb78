/*
 * Holds an untyped value and casts it at call time to what each interface needs: a one-argument
 * function or an Exception.
 */
package card.api

import app.rx2.ResultValue

import app.data.callback.Supplier

import util.function.ThrowingConsumer
import util.function.ThrowingFunction

class CardValueAdapter(private val value:Any?,private val kind:Int):ThrowingFunction<Any?, ResultValue<*>?>,
    ThrowingConsumer<Any?>, Supplier<Any?> {
    override fun apply(t: Any?): ResultValue<*>? {
        // A value that is not a one-argument function throws ClassCastException here.
        return (value as (Any?) -> Any?).invoke(t) as ResultValue<*>?
    }

    override fun accept(t: Any?) {
        if(kind==1){
            (value as (Any?) -> Any?).invoke(t)
        }else{
            (value as (Any?) -> Any?).invoke(t)
        }
    }

    override fun get(): Any? {
        // Works only when the value is an Exception, returning its toString.
        return (value as Exception).toString()
    }

}
