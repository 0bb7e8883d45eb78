package app.cardconfig.sync;

import java.util.Comparator;

/**
 * Compares values by longValue, so 1.9 and 1.2 compare equal; a non-Number argument throws
 * ClassCastException.
 */
public final class NumberComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return Long.compare(((Number) first).longValue(), ((Number) second).longValue());
    }
}
