/*
 * Adapts a TextIterable to Iterable for use in for-loops, with every iterator() call delegated
 * directly.
 */
package app.util3

class SequenceIterable(val sequence: TextIterable<Any?>) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> {
        return sequence.iterator()
    }
}
