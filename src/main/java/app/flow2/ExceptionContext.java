package app.flow2;

import app.coroutine.DatabaseBase;

import kotlin.jvm.JvmField;
import kotlin.jvm.functions.Function2;

/**
 * Context that carries an exception and delegates everything else to the wrapped context.
 */
public final class ExceptionContext implements DatabaseBase {
    /**
     * Only the exception is added here. plus, minusKey, get and fold all go to the wrapped
     * context, so their results never include this exception.
     */
    @JvmField
    public final Throwable exception;
    public final DatabaseBase context;

    public ExceptionContext(Throwable exception, DatabaseBase context) {
        this.exception = exception;
        this.context = context;
    }

    @Override
    public final DatabaseBase minusKey(Key<?> key) {
        return context.minusKey(key);
    }

    @Override
    public final DatabaseBase plus(DatabaseBase context) {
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
