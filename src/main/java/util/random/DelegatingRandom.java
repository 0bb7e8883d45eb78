package util.random;

import kotlin.random.Random;

public abstract class DelegatingRandom extends Random {
    public abstract java.util.Random getImpl();

    // Takes the upper bitCount bits of a random int, or 0 when bitCount is 0.
    @Override
    public final int nextBits(int bitCount) {
        // The mask is 0 when bitCount is 0 and -1 otherwise, because Java masks a shift by 32 to
        // 0. With bitCount 8 the result is 0..255.
        return -bitCount >> 31 & this.getImpl().nextInt() >>> (32 - bitCount);
    }

    @Override
    public final long nextLong() {
        return this.getImpl().nextLong();
    }

    @Override
    public final int nextInt() {
        return this.getImpl().nextInt();
    }
}
