/*
 * Channel that reports itself both empty and full at all times. All other behaviour, including the
 * undelivered-element handler passed up, comes from AbstractChannel.
 */
package channels;

import lang.function.UnitValue;
import kotlin.jvm.functions.Function1;

public final class ConflatedChannel<E> extends AbstractChannel<E> {
    public ConflatedChannel(Function1<? super E, UnitValue> onUndeliveredElement) {
        super(onUndeliveredElement);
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
