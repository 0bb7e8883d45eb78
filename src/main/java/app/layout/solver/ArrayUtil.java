package app.layout.solver;

public final class ArrayUtil {
    public static final int[] DEFAULT_SEQUENCE = {1, 2, 3, 4, 5, 6, 7, 8};

    // Converts a one-based value to a zero-based index; zero is rejected
    public static int decrement(int i) {
        if (i != 0) {
            return i - 1;
        }
        // "throw null" raises a NullPointerException. Negative input is not rejected: -3 gives -4.
        throw null;
    }
}
