/*
 * ScopedCoroutine subclass that decides whether a child's cancellation is absorbed, treating a
 * ChildCancelledException as handled and cancelling this coroutine for any other cause.
 */
package app.flow2;

import kotlin.coroutines.CoroutineContext;

import app.coroutine.ResumeCallback;

import app.internal.ScopedCoroutine;

import kotlinx.coroutines.flow.internal.ChildCancelledException;

public final class ChildCancelHandler<T> extends ScopedCoroutine<T> {

    @Override
    public final boolean isChildCancellation(Throwable cause) {
        // a ChildCancelledException counts as handled
        if (cause instanceof ChildCancelledException) return true;
        // The boolean returned by cancelWithCause becomes the handled flag.
        return cancelWithCause(cause);
    }

    public ChildCancelHandler(CoroutineContext parent, ResumeCallback<? super T> continuation) {
        super(parent, continuation);
    }
}
