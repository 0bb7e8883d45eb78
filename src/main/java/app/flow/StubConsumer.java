package app.flow;

import lang.function.final__2;
import app.coroutine.for__2;

public final class StubConsumer implements Consumer<Object> {
    @Override
    public final Object handle(Object obj, for__2<? super final__2> resumeCallback) {
        // Throwing null raises NullPointerException, so every call fails.
        throw null;
    }
}
