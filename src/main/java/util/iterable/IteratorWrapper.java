/*
 * Adapts one existing iterator into an ElementIterable.
 */
package util.iterable;

import java.util.Iterator;

public final class IteratorWrapper
    implements ElementIterable<Object>
{
    public IteratorWrapper(Iterator backingIterator)
    {
        this.backingIterator = backingIterator;
    }
    
    @Override
    public final Iterator<Object> iterator()
    {
        // Every call returns the same iterator, so a second pass sees only what the first pass
        // left.
        return backingIterator;
    }

    public final Iterator backingIterator;
}
