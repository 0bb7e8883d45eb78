/*
 * Reports itself as both empty and full at every call, so it never claims a held element or free
 * buffer space.
 */
package app.channel2;

import kotlin.jvm.functions.Function1;

import lang.function.UnitValue;

public final class ConflatedChannel<E> extends AbstractChannel<E> {
    public ConflatedChannel(Function1<? super E, UnitValue> block) {
        super(block);
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final boolean isFull() {
        return true;
    }
}
