package util.collect;

/**
 * Stores elements in chunks of five slots; when four slots are used, the last slot
 * links to the next chunk.
 */
public final class ChunkedList<T> {
    public final Object[] firstChunk = new Object[5];
    public Object[] currentChunk = firstChunk;
    public int size = 0;

    public final void add(T element) {
        int index = this.size;
        // size counts only the slots used in the current chunk, so it restarts at 0 with each new
        // chunk.
        if (index == 4) {
            final Object[] newChunk = new Object[5];
            // The fifth slot only ever holds the link, never an element.
            currentChunk[5 - 1] = newChunk; 
            currentChunk = newChunk;
            index = 0;
        }
        currentChunk[index] = element;
        index++; 
        this.size = index; 
    }

}
