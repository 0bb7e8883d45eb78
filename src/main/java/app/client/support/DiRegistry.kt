/*
 * Holds a process-wide map from Kotlin classes to value holders, and sends error messages to
 * Logger2 under the ClientDI tag.
 */
package app.client.support

import java.util.concurrent.ConcurrentHashMap
import lang.function.ValueHolder
import kotlin.reflect.KClass

object DiRegistry {
        val registry = ConcurrentHashMap<KClass<*>, ValueHolder<*>>()

        init {
            ConcurrentHashMap<Any, Any>()
        }

        fun onError(message: String) {
            Logger2.error("ClientDI", "onError, $message")
        }

}
