/*
 * Exposes a BufferedReader as a lazily read sequence of lines. hasNext reads at most one line
 * ahead and caches it, and next hands that line out and clears the cache. Once readLine returns
 * null, endReached stops any further reads.
 */
package app.io.lines

import app.util3.TextIterable
import java.io.BufferedReader
import java.util.NoSuchElementException

class LineSequence(val reader: BufferedReader) : TextIterable<String> {

    /**
     * Every iterator has its own lookahead but shares the reader, so lines read by one are gone
     * for the others.
     */
    override fun iterator(): Iterator<String> = LineIterator()

    private inner class LineIterator : Iterator <String> {
        override fun hasNext(): Boolean {
            if (nextLine == null && !endReached) {
                nextLine = reader.readLine()
                if (nextLine == null)
                    endReached = true
            }
            return nextLine != null
        }

        override fun next(): String {
            if (!hasNext()) {
                throw NoSuchElementException()
            }
            val answer = nextLine
            nextLine = null
            return answer!!
        }

        var nextLine: String? = null
        var endReached = false
    }
}
