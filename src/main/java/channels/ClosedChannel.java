/*
 * Queue entry that stands for a closed channel and carries the close cause. An offer against it
 * reports OfferClosed, and resuming it does nothing. Its result is the entry itself, so a caller
 * can tell closure from a value by its type.
 */
package channels;

import coroutinecore.KotlinType;
import coroutinecore.OfferClosed;
import kotlin.jvm.JvmField;
import lockfree.Symbol;

public final class ClosedChannel<E> extends ChannelState {
    @JvmField
    public final Throwable cause;

    public ClosedChannel(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final String toString() {
        // Prints the identity hash in hex together with the cause, so separate closed entries can
        // be told apart in logs.
        return "Closed@" + KotlinType.getHexAddress(this) + '[' + this.cause + ']';
    }

    @Override
    public final Symbol getOfferResult() {
        return OfferClosed.INSTANCE;
    }

    @Override
    public final void completeResume() {
    }

    @Override
    public final Object getResult() {
        return this;
    }
}
