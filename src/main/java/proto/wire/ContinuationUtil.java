/*
 * Resumes a continuation with the outcome stored in a dispatched task, and holds an array of
 * interpolator names and a check on mode values. When resuming undispatched, the wrapped
 * continuation runs with the wrapper's saved state installed in the thread context, and the prior
 * context is put back afterwards.
 */
package proto.wire;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import dispatch.CompletionOps;
import dispatch.DispatchedTask;
import dispatch.UndispatchedCompletion;

import app.result.ResultUtil;

import threadcontext.ThreadContextOps;
import threadcontext.WrappedTypeProvider;

public final class ContinuationUtil {

    public static String[] interpolatorNames;

    static {
        String[] names = {"standard", "accelerate", "decelerate", "linear"};
        ContinuationUtil.interpolatorNames = names;
    }

    /**
     * The task state is taken once and then read as either an exception or a success value.
     */
    public static final void resumeContinuation(DispatchedTask task, Continuation delegate, boolean undispatched) {
        Object state = task.takeState();
        Throwable exception = task.getExceptionalResult(state);
        // A non-null exception becomes a failure result, so resumeWith sees the error instead of a
        // value.
        Object result = exception == null ? task.getSuccessfulResult(state) : ResultUtil.failure(exception);
        if(undispatched) {
            WrappedTypeProvider wrapped = (WrappedTypeProvider)delegate;
            Continuation continuation = wrapped.continuation;
            Object contextState = wrapped.state;
            CoroutineContext context = continuation.getContext();
            Object oldValue = ThreadContextOps.updateThreadContext(context, contextState);
            // UNDEFINED from updateThreadContext means there is nothing to restore, so no
            // completion is looked up and the finally block always restores.
            UndispatchedCompletion completion = oldValue == ThreadContextOps.UNDEFINED ? null : CompletionOps.updateUndispatchedCompletion(continuation, context, oldValue);
            try {
                wrapped.continuation.resumeWith(result);
            }
            finally {
                // the previous thread context is restored unless the completion still holds it
                if(completion == null || completion.clearThreadContext()) {
                    ThreadContextOps.restoreThreadContext(context, oldValue);
                }
            }
        }
        else {
            delegate.resumeWith(result);
        }
    }

    /**
     * Only 1 and 2 count as valid; 0 or any other value gives false.
     */
    public static final boolean isValidType(int mode) {
        return mode == 1 || mode == 2;
    }
}
