/*
 * Callback that takes a value and a coroutine continuation completing with UnitValue.
 */
package app.data.callback;

import kotlin.coroutines.Continuation;
import lang.function.UnitValue;

public interface Handler2<T> {
    Object handle(T t, Continuation<? super UnitValue> continuation);
}
