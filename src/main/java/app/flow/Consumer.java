/*
 * Defines a handler taking a value plus a Kotlin continuation, returning an untyped result.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface Consumer<T> {
    Object handle(T obj, Continuation<? super Unit> callback);
}
