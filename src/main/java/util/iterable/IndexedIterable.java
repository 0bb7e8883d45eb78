/*
 * Adds access to a nested element iterable chosen by an integer index.
 */
package util.iterable;

public interface IndexedIterable<T>
    extends ElementIterable<T>
{
    ElementIterable<T> getSubIterable(int index);
}
