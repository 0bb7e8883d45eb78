package app.queue;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import app.collections.LogConfig;

/**
 * Queue built from chained array chunks, for one producer and one consumer thread. When the
 * current chunk has no room, offer moves to a new chunk of the same length, so offer always
 * returns true.
 */
public final class ArrayQueue<T> implements LogConfig<T> {

    public static final int LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    // marks a slot whose element was stored in the next buffer
    public static final Object JUMP = new Object();

    public final int mask;
    public final AtomicLong producerIndex = new AtomicLong();
    public long producerLimit;
    public AtomicReferenceArray<Object> producerBuffer;
    public int lookAheadStep;

    public final int consumerMask;
    public final AtomicLong consumerIndex = new AtomicLong();
    public AtomicReferenceArray<Object> consumerBuffer;

    public ArrayQueue(int size) {
        int capacity = com.google.gson.internal.case__2.case__3(Math.max(8, size));
        // One extra slot past capacity holds the link to the next chunk. poll reads it at mask +
        // 1.
        AtomicReferenceArray<Object> buffer = new AtomicReferenceArray<>(capacity + 1);
        this.producerBuffer = buffer;
        this.mask = capacity - 1;

        // For example, capacity 1024 gives min(256, 4096) = 256. The 4096 default applies only
        // when the system property is unset.
        this.lookAheadStep = Math.min(capacity / 4, LOOKAHEAD_STEP);

        this.consumerBuffer = buffer;
        this.consumerMask = mask;
        // With capacity 8 (mask 7) the limit is 6, so offers at indexes 0 to 5 skip the lookahead
        // check.
        this.producerLimit = consumerMask - 1;

        // this ensures we are published
        setProducerIndex(0L);
    }

    @Override
    public final boolean offer(T e) {
        Objects.requireNonNull(e, "Null is not a valid element");

        // local load of field to avoid repeated loads after volatile reads
        final AtomicReferenceArray<Object> buffer = producerBuffer;
        final long pIndex = producerIndex.get();
        final int mask = this.mask;
        final int offset = (int) pIndex & mask;

        // Slots below producerLimit are already known to be free.
        if (pIndex < producerLimit) {
            storeAndAdvance(buffer, e, pIndex, offset);
            return true;
        }
        // STEP 1: Look into the buffer, ahead of me, by looking at lookahead element.
        long lookAheadElementIndex = pIndex + lookAheadStep;
        // STEP 2: If the lookahead slot is empty, there's space for our add.
        if (buffer.get((int) lookAheadElementIndex & mask) == null) {
            // Move the limit, so that later offers can skip the lookahead.
            producerLimit = lookAheadElementIndex - 1;
            storeAndAdvance(buffer, e, pIndex, offset);
            return true;
        }
        // STEP 3: Otherwise check the slot right after pIndex.
        long nextElementIndex = pIndex + 1;
        if (buffer.get((int) nextElementIndex & mask) == null) {
            storeAndAdvance(buffer, e, pIndex, offset);
            return true;
        }

        // STEP 4: We couldn't place 'e' here, so continue in a new buffer.
        int newBufferLength = buffer.length();
        // The new chunk has the same length, so mask and consumerMask fit it as well.
        final AtomicReferenceArray<Object> newBuffer = new AtomicReferenceArray<>(newBufferLength);
        producerBuffer = newBuffer;
        producerLimit = pIndex + mask - 1;
        // The order matters: element into the new chunk, then the link, then JUMP. A consumer that
        // sees JUMP then finds both the link and the element in place.
        newBuffer.lazySet(offset, e);

        // link to next buffer and add next indicator
        buffer.lazySet(buffer.length() - 1, newBuffer);
        buffer.lazySet(offset, JUMP);

        setProducerIndex(pIndex + 1);
        return true;

    }

    @Override
    public final T poll() {

        final AtomicReferenceArray<Object> buffer = consumerBuffer;
        final long cIndex = consumerIndex.get();
        final int mask = consumerMask;

        final int offset = (int) cIndex & mask;
        Object e = buffer.get(offset);
        // JUMP means the element sits at the same offset in the next chunk.
        boolean isNextBuffer = e == JUMP;
        if (e != null && !isNextBuffer) {
            buffer.lazySet(offset, null);
            consumerIndex.lazySet(cIndex + 1);
            return (T) e;

        } else if (isNextBuffer) {
            final int nextBufferIndex = mask + 1;
            final AtomicReferenceArray<Object> nextBuffer = (AtomicReferenceArray<Object>) buffer.get(nextBufferIndex);
            // The old chunk's link is cleared once it has been followed.
            buffer.lazySet(nextBufferIndex, null);
            consumerBuffer = nextBuffer;
            e = nextBuffer.get(offset);
            // If the element is not visible yet, null is returned without advancing.
            // consumerBuffer already points at the new chunk, so the next poll retries there.
            if (e != null) {
                nextBuffer.lazySet(offset, null);
                consumerIndex.lazySet(cIndex + 1);
            }
            return (T) e;
        }
        return null;

    }

    public final void storeAndAdvance(AtomicReferenceArray<Object> buf, Object e, long pIndex, int offset) {
        buf.lazySet(offset, e);
        // The slot is written before the index is advanced.
        setProducerIndex(pIndex + 1);
    }

    @Override
    public final boolean isEmpty() {
        // Equal indexes mean every offered element has been polled.
        return producerIndex.get() == consumerIndex.get();
    }

    @Override
    public final void clear() {
        while (poll() != null || !isEmpty()) {
        }
    }

    public final void setProducerIndex(long newIndex) {
        producerIndex.lazySet(newIndex);
    }
}
