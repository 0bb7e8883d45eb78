/*
 * Lazily yields only the elements of the wrapped TextIterable for which predicate returns true.
 * Each iterator() call gets a fresh base iterator and looks ahead one element at a time. hasNext
 * and next share nextItem and a three-valued state, so repeated hasNext calls neither skip nor
 * repeat elements.
 */
package app.util3

class FilteringSequence<T>(
    public val sequence: TextIterable<T>, val predicate: Function1<T, Boolean>
) : TextIterable<T> {
    val matchValue = true
    override fun iterator(): Iterator<T> {
        return object : Iterator<T> {
            val baseIterator = sequence.iterator()
            var nextItem: T? = null
            /**
             * -1 means not yet computed, 1 means nextItem holds a match, and 0 means the base is
             * exhausted.
             */
            var state:Int = -1

            /**
             * Pulls base elements until one matches. With base [1,2,3] and an is-even predicate,
             * it skips 1, stores 2 and sets state to 1.
             */
            fun calcNext() {
                while (baseIterator.hasNext()) {
                    val nextvalue = baseIterator.next()
                    var matchval = predicate.invoke(nextvalue)
                    if (matchval == matchValue) {
                        nextItem = nextvalue
                        state = 1
                        return
                    }
                }
                state = 0
            }

            override fun hasNext(): Boolean {
                if (state == -1)
                    calcNext()
                return state == 1
            }

            /**
             * Works without a prior hasNext. It throws NoSuchElementException once the base is
             * exhausted and resets state to -1 so the following call looks ahead again.
             */
            override fun next(): T {
                if (state == -1)
                    calcNext()

                if (state == 0)
                    throw NoSuchElementException()

                val result = nextItem
                nextItem = null
                state = -1

                // The cast is needed because nextItem is nullable, and it returns a matched null
                // element as null.
                @Suppress("UNCHECKED_CAST")
                return result as T
            }
        }
    }
}
