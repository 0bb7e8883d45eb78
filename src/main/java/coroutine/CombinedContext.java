/*
 * A CoroutineContext that carries a Throwable alongside a parent context and forwards every
 * context operation to that parent.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.JvmField;
import kotlin.jvm.functions.Function2;

public final class CombinedContext implements CoroutineContext {
    public final CoroutineContext parentContext;

    @JvmField
    public final Throwable exception;

    public CombinedContext(Throwable exception, CoroutineContext parentContext) {
        this.exception = exception;
        this.parentContext = parentContext;
    }

    /**
     * plus, get, minusKey and fold all answer from parentContext alone, so combining with another
     * context gives a result that no longer carries this wrapper or its exception.
     */
    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return this.parentContext.plus(context);
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return this.parentContext.get(key);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return this.parentContext.minusKey(key);
    }

    @Override
    public final <R> R fold(R r, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return this.parentContext.fold(r, operation);
    }
}
