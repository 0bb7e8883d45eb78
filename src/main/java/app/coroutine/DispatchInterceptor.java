/*
 * Coroutine context element that wraps ResumeCallback continuations and later releases them,
 * looked up through the shared InterceptorKey.KEY singleton.
 */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;

public interface DispatchInterceptor extends CoroutineContext.Element {
    public static final int defaultIndex = 0;

    <T> ResumeCallback<T> interceptContinuation(ResumeCallback<? super T> source);
    void releaseContinuation(ResumeCallback<?> continuation);

    public static final class InterceptorKey implements CoroutineContext.Key<DispatchInterceptor> {
        public static final InterceptorKey KEY = new InterceptorKey();
    }
}
