/*
 * Lazily maps each element of the wrapped sequence through transformer. hasNext mirrors the base,
 * and transformer runs once per next call.
 */
package app.util3

class TransformingSequence<T, R>(
    val sequence: TextIterable<T>,
    val transformer: Function1<T, R>
) : TextIterable<R> {
    override fun iterator(): Iterator<R> {
        return object : Iterator<R> {
            val baseIterator = sequence.iterator()

            /**
             * Once the base is exhausted, its own next exception passes through untouched.
             */
            override fun next(): R {
                return transformer(baseIterator.next())
            }

            override fun hasNext(): Boolean {
                return baseIterator.hasNext()
            }
        }
    }
}
