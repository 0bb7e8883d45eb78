/*
 * Lets the wrapped sequence be iterated once. The first iterator() call atomically takes and
 * clears the reference, so among concurrent callers only one succeeds and each later call throws
 * IllegalStateException.
 */
package app.util3

import java.util.concurrent.atomic.AtomicReference

class OnceSequence<T>(sequence: TextIterable<T>) : TextIterable<T> {
    val sequenceRef = AtomicReference<TextIterable<T>?>(sequence)

    override fun iterator(): Iterator<T> {
        return sequenceRef.getAndSet(null)?.iterator()
            ?: throw IllegalStateException("This sequence can be consumed only once.")
    }
}
