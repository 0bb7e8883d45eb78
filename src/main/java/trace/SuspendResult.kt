package trace

/**
 * A finished step of a dispatched coroutine: its raw state, and how to read an exception or a
 * value out of that state.
 */
interface SuspendResult {
    fun getValue(): Any?
    fun exceptionOf(state: Any?): Throwable?
    fun valueOf(state: Any?): Any?
}
