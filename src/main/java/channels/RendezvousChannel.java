/*
 * Unbuffered channel that reports itself both empty and full at all times. All other behaviour
 * comes from AbstractChannel.
 */
package channels;

import lang.function.UnitValue;
import kotlin.jvm.functions.Function1;

public final class RendezvousChannel<E> extends AbstractChannel<E> {
    public RendezvousChannel(Function1<? super E, UnitValue> onUndelivered) {
        super(onUndelivered);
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
