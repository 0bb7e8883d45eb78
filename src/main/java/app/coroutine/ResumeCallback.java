/*
 * Continuation-style callback that takes a result and exposes its coroutine context.
 */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;

public interface ResumeCallback<T> {
    void resumeWith(Object result);

    CoroutineContext getContext();
}
