/*
 * Shared singleton that has no elements and also serves as its own sub-iterable for every index.
 */
package util.iterable;

import java.util.Collections;
import java.util.Iterator;

/**
 * iterable that iterates over no elements
 */
public final class EmptyIterable
    implements ElementIterable, IndexedIterable
{
    @Override
    public final Iterator iterator()
    {
        return Collections.emptyIterator();
    }

    /**
     * Any index, including a negative one, yields the same EMPTY instance.
     */
    @Override
    public final ElementIterable getSubIterable(int index) {
        return EMPTY;
    }

    public static final EmptyIterable EMPTY = new EmptyIterable();
}
