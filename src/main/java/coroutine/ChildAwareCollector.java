/*
 * A SafeCollector whose catchException treats ChildCancelledException as handled and passes every
 * other throwable to handleCancellation.
 */
package coroutine;

import coroutinebase.Continuation;
import coroutinebase.CoroutineContext;

import flowinternal.SafeCollector;

import kotlinx.coroutines.flow.internal.ChildCancelledException;

public final class ChildAwareCollector<T> extends SafeCollector<T> {
    public ChildAwareCollector(CoroutineContext context, Continuation<? super T> continuation) {
        super(context, continuation);
    }

    @Override
    public final boolean catchException(Throwable exception) {
        // Returning true for ChildCancelledException absorbs it without calling
        // handleCancellation.
        return exception instanceof ChildCancelledException ? true : handleCancellation(exception);
    }
}
