/*
 * Supplies random values from the calling thread's own ThreadLocalRandom.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomProvider : RandomProvider() {
    /**
     * from is inclusive and until exclusive; from >= until throws IllegalArgumentException.
     */
    override fun nextLong2(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }

    override fun random(): Random {
        return ThreadLocalRandom.current()
    }
}
