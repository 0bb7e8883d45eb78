package app.coroutine;

public interface DispatchInterceptor extends DatabaseBase.Element {
    public static final int defaultIndex = 0;

    <T> ResumeCallback<T> interceptContinuation(ResumeCallback<? super T> source);
    void releaseContinuation(ResumeCallback<?> continuation);

    /**
     * KEY is the one shared instance of this field-less key class.
     */
    public static final class InterceptorKey implements DatabaseBase.Key<DispatchInterceptor> {
        public static final InterceptorKey KEY = new InterceptorKey();
    }
}
