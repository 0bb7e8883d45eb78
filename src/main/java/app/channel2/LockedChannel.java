/*
 * Holds at most one pending value in state, where EMPTY means none. Each read or write of state
 * takes the lock. So does the inherited enqueueSend, so senders and receivers never see a
 * half-updated state.
 */
package app.channel2;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function1;

import lang.function.UnitValue;

/**
 * Channel that keeps a single value guarded by a lock.
 */
public final class LockedChannel<E> extends AbstractChannel<E> {
    public final ReentrantLock lock = new ReentrantLock();
    public Object state = ChannelStatus.EMPTY;

    public LockedChannel(Function1<? super E, UnitValue> block) {
        super(block);
    }

    @Override
    public final boolean isFull() {
        // Never reports full, whatever state holds.
        return false;
    }

    @Override
    public final boolean isEmpty() {
        lock.lock();
        try {
            return state == ChannelStatus.EMPTY;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final Object pollInternal() {
        // The lock is taken before state is read, so the value checked and the value cleared are
        // the same.
        lock.lock();
        Object result = state;
        try {
            if (result == ChannelStatus.EMPTY) {
                // With no value held, this falls back to pollFromBuffer. A null from it becomes
                // POLL_FAILED, so callers can tell "nothing to take" apart from an element.
                Object ret = pollFromBuffer();
                return ret != null ? ret : ChannelStatus.POLL_FAILED;
            } else {
                // Resetting to EMPTY means a held value is handed out once only.
                state = ChannelStatus.EMPTY;
                return result;
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final boolean enqueueSend(SendChannel<? super E> send) {
        // Runs the base class's enqueue under the same lock that guards state.
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return super.enqueueSend(send);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final String getBufferDebugString() {
        lock.lock();
        try {
            return "(value=" + state + ")";
        } finally {
            lock.unlock();
        }
    }
}
