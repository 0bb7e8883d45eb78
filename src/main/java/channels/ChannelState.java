/*
 * Base node for channel queue entries. Subclasses supply the offer result, resume completion and
 * result; cancellation does nothing by default.
 */
package channels;

import lockfree.Node;
import lockfree.Symbol;

public abstract class ChannelState extends Node {
    public void onCancellation() {
    }
    
    public abstract void completeResume();

    public abstract Object getResult();

    public abstract Symbol getOfferResult();
}
