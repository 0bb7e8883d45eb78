/*
 * Base for list nodes on the receive side. Subclasses supply the value to hand over and the token
 * to use on close. onCancel does nothing unless overridden.
 */
package app.channel2;

import app.coroutine.internal.LinkedListNode;
import app.coroutine.internal.Symbol;

public abstract class ChannelState extends LinkedListNode {

    public abstract void completeResumeReceive();

    public abstract Object getResult();

    public abstract Symbol getClosedState();

    public void onCancel() {
    }
}
