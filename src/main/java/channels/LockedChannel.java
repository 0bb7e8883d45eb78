/*
 * Channel that holds at most one value in state, guarded by a ReentrantLock. Reads and changes of
 * state, the debug string and the queueing of senders all take the lock, and EMPTY marks that
 * nothing is held. It never reports itself full.
 */
package channels;

import lang.function.UnitValue;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.jvm.functions.Function1;
import lockfree.Symbol;

public final class LockedChannel<E> extends AbstractChannel<E> {
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Holds either the element or ChannelSymbols.EMPTY; it starts as EMPTY in the constructor.
     */
    public Object state;

    public LockedChannel(Function1<? super E, UnitValue> onUndelivered) {
        super(onUndelivered);
        this.state = ChannelSymbols.EMPTY;
    }

    @Override
    public final boolean isEmpty() {
        this.lock.lock();
        try {
            return this.state == ChannelSymbols.EMPTY;
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final Object poll() {
        this.lock.lock();
        try {
            Object state = this.state;
            Symbol empty = ChannelSymbols.EMPTY;
            Object obj;
            // Hand out the held value if there is one, otherwise fall back to the queue.
            if (state != empty) {
                obj = this.state;
                // Resetting to EMPTY means each held value goes to one poll only.
                this.state = empty;
                return obj;
            }
            // A null from pollInternal means the queue had nothing either. That is returned as
            // POLL_FAILED, not null, so callers can compare by identity.
            obj = pollInternal();
            if (obj == null) {
                obj = ChannelSymbols.POLL_FAILED;
            }
            return obj;
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final boolean enqueue(SendChannel<? super E> send) {
        this.lock.lock();
        try {
            return super.enqueue(send);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final boolean isFull() {
        return false;
    }

    @Override
    public final String getBufferDebugString() {
        this.lock.lock();
        try {
            return "(value=" + this.state + ")";
        } finally {
            this.lock.unlock();
        }
    }
}
