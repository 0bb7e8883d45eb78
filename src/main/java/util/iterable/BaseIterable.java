/*
 * Concrete subclass of AbstractIterable that adds no members of its own.
 */
package util.iterable;

public class BaseIterable extends AbstractIterable
{
}
