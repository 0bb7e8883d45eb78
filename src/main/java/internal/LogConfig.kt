package internal

import kotlin.coroutines.Continuation

/**
 * A continuation that is resumed through a dispatcher: the continuation it wraps and the
 * thread-context hint handed to CoroutineState.prepare.
 */
interface LogConfig {
    val callback: Continuation<Any?>
    val state: Any?
}
