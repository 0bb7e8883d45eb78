/*
 * Queue node for a waiting sender. Subclasses handle being resumed against a closed channel, and
 * by default no undelivered-element handler is returned.
 */
package channels;

import lang.function.UnitValue;
import kotlin.jvm.functions.Function1;
import lockfree.Node;

public abstract class SendChannel<E> extends Node {
    
    public abstract void resumeSendClosed(ClosedChannel<?> closed);
    
    public Function1<Throwable, UnitValue> onUndelivered(E element) {
        return null;
    }
}
