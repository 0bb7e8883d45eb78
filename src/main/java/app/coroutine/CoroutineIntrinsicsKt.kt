@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/**
 * Creates an unintercepted coroutine for this suspend function with [receiver] and [completion].
 * The function body is invoked on the first resume of the returned continuation.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER", "DEPRECATION", "UNCHECKED_CAST")
fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
  /* ktlint-disable no-multi-spaces */
  receiver:   R,
  completion: Continuation<T>
  /* ktlint-enable no-multi-spaces */
): Continuation<Unit> {
  // Compiled suspend lambdas extend BaseContinuationImpl, and create() builds a fresh coroutine
  // bound to receiver and completion.
  return if (this is BaseContinuationImpl) {
    create(receiver, completion)
  } else {
    // Not a compiled suspend lambda: wrap the plain function and start it on the first resume.
    val function = this as (R, Continuation<T>) -> Any?
    val context = completion.context
    // RestrictedContinuationImpl accepts only EmptyCoroutineContext, so any other context needs
    // ContinuationImpl.
    if (context === EmptyCoroutineContext) {
      object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
        private var started = false

        override fun invokeSuspend(result: Result<Any?>): Any? {
          // A failure passed to the first resume is thrown before the body runs.
          val value = result.getOrThrow()
          // A later resume carries the body's own result after it suspended, so that value
          // completes the coroutine.
          if (started) {
            return value
          }
          started = true
          return function(receiver, this as Continuation<T>)
        }
      } as Continuation<Unit>
    } else {
      object : ContinuationImpl(completion as Continuation<Any?>, context) {
        private var started = false

        override fun invokeSuspend(result: Result<Any?>): Any? {
          val value = result.getOrThrow()
          if (started) {
            return value
          }
          started = true
          return function(receiver, this as Continuation<T>)
        }
      } as Continuation<Unit>
    }
  }
}

/**
 * Returns the intercepted continuation of this continuation if it is a [ContinuationImpl],
 * otherwise this continuation itself.
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T> Continuation<T>.intercepted(): Continuation<T> {
  // Only ContinuationImpl can consult the context interceptor; other continuations are returned
  // unchanged.
  return ((this as? ContinuationImpl)?.intercepted() ?: this) as Continuation<T>
}
