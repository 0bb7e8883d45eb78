/*
 * Consumer placeholder whose handle always throws a NullPointerException via throw null.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class StubConsumer implements Consumer<Object> {
    @Override
    public final Object handle(Object obj, Continuation<? super Unit> resumeCallback) {
        throw null;
    }
}
