/*
 * CoroutineContext that pairs a Throwable with another context; lookup, key removal, combination
 * and fold are all forwarded to the wrapped context, so the exception is reachable only through
 * its field.
 */
package app.flow2;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.JvmField;
import kotlin.jvm.functions.Function2;

/**
 * Context that carries an exception and delegates everything else to the wrapped context.
 */
public final class ExceptionContext implements CoroutineContext {
    @JvmField
    public final Throwable exception;
    public final CoroutineContext context;

    public ExceptionContext(Throwable exception, CoroutineContext context) {
        this.exception = exception;
        this.context = context;
    }

    @Override
    public final CoroutineContext minusKey(Key<?> key) {
        // The result comes from the wrapped context alone, so it no longer carries the exception.
        return context.minusKey(key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        // Likewise the sum is built from the wrapped context, dropping the exception.
        return this.context.plus(context);
    }

    @Override
    public final <E extends Element> E get(Key<E> key) {
        return context.get(key);
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return context.fold(initial, operation);
    }
}
