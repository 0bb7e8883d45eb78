/*
 * List node for a waiting sender. Subclasses define how it resumes when the channel closes. By
 * default it offers no handler for an element that was not delivered.
 */
package app.channel2;

import app.coroutine.internal.LinkedListNode;

import kotlin.jvm.functions.Function1;

import lang.function.UnitValue;

public abstract class SendChannel<E> extends LinkedListNode {

    public abstract void completeResumeSend(Closed<?> closed);

    public Function1<Throwable, UnitValue> onUndeliveredElement(E element) {
        return null;
    }
}
