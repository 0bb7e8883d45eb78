package app.collect;

/**
 * Five-slot arrays chained together; only add is provided.
 */
public final class ChunkedList<T> {
    public final Object[] head = new Object[5];
    public Object[] tail = this.head;
    /**
     * Counts items in the tail chunk only: after six adds it is 2.
     */
    public int size = 0;

    // Each chunk holds four items; its last slot links to the next chunk.
    public final void add(T t) {
        int length = this.size;
        if (length == 4) {
            Object[] newArray = new Object[5];
            this.tail[4] = newArray;
            this.tail = newArray;
            length = 0;
        }
        this.tail[length] = t;
        this.size = length + 1;
    }
}
