package app.flow;

import lang.function.final__2;
import app.coroutine.for__2;

public interface Consumer<T> {
    /**
     * The argument is typed T, but the result is an untyped Object.
     */
    Object handle(T obj, for__2<? super final__2> callback);
}
