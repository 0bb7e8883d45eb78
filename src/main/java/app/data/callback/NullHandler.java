/*
 * Handler2 over any object whose handle method throws a NullPointerException on every call and
 * never returns.
 */
package app.data.callback;

import kotlin.coroutines.Continuation;
import lang.function.UnitValue;

public final class NullHandler implements Handler2<Object> {
    @Override
    public final Object handle(Object obj, Continuation<? super UnitValue> continuation) {
        throw null;
    }
}
