package app.queue;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.collections.LogConfig;

/**
 * Linked queue where producers may run concurrently, because offer swaps head atomically. poll
 * moves tail with a plain lazySet, so it expects a single consumer thread.
 */
public final class LinkedQueue<T> implements LogConfig<T> {
    public final AtomicReference<Node<T>> head = new AtomicReference<>();
    public final AtomicReference<Node<T>> tail = new AtomicReference<>();

    /**
     * Head and tail start on one empty sentinel node, so isEmpty is true until the first offer.
     */
    public LinkedQueue() {
        Node<T> node = new Node<>();
        setTail(node);
        Node<T> previous = head.getAndSet(node);
    }

    @Override
    public final boolean offer(T e) {
        Objects.requireNonNull(e, "Null is not a valid element");
        Node<T> node = new Node<>(e);
        // The swap claims the slot first. Until prev is linked below, poll sees head moved but no
        // next node, and spins.
        Node<T> prev = head.getAndSet(node);
        // link the previous head to the new node
        prev.lazySet(node);
        return true;
    }

    @Override
    public final T poll() {
        Node<T> currConsumerNode = tail.get();
        Node<T> nextNode = currConsumerNode.get();
        if (nextNode != null) { // we have to null out the value because we are going to hang on to the node
            T nextValue = nextNode.value;
            nextNode.value = null;
            // The consumed node becomes the new sentinel, which is why its value was cleared.
            setTail(nextNode);
            return nextValue;
        } else if (currConsumerNode != head.get()) {
            // a producer has swapped the head but not linked it yet: spin until the link appears
            do {
                nextNode = currConsumerNode.get();
            } while (nextNode == null);
            T nextValue = nextNode.value;
            nextNode.value = null;
            setTail(nextNode);
            return nextValue;
        }
        // Null means empty. offer rejects null elements, so this result cannot be confused with a
        // stored element.
        return null;
    }

    @Override
    public final boolean isEmpty() {
        // Compares node references only. This can report non-empty while a producer's link is
        // still pending.
        return tail.get() == head.get();
    }

    @Override
    public final void clear() {
        while (poll() != null && !isEmpty()) {
        }
    }

    public final void setTail(Node<T> n) {
        tail.lazySet(n);
    }

    public static final class Node<E> extends AtomicReference<Node<E>> {
        public E value;

        public Node(E value) {
            this.value = value;
        }

        public Node() {
        }
    }
}
