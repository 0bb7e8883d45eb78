/*
 * Interface that exposes a result and registers a continuation for a select over Outcome values.
 */
package channels;

import kotlin.coroutines.Continuation;

public interface SelectClauseSource<E> {
    public Object getResult();
    
    public Object registerSelect(Continuation<? super Outcome<? extends E>> continuation);
}
