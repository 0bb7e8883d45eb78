package util.iterable;

import java.util.Iterator;

/**
 * Interface for element Iterables.
 */
public interface ElementIterable<T>
{
    /**
     * Not a java.lang.Iterable, so it cannot be used directly in a for-each loop.
     */
    Iterator<T> iterator();
}
