/*
 * Keeps a set of non-null objects in one power-of-two array, using open addressing with linear
 * probing. add hashes an element to a home slot and walks forward until it meets an equal element
 * or an empty slot. Once count reaches three quarters of the length, add doubles the table.
 * shiftGap removes an entry by pulling later chain members back, so a lookup never stops early at
 * a hole.
 */
package app.collect;

import io.reactivex.internal.util.Pow2;

public final class OpenHashSet<T> {
    public int count;
    public int mask;
    public int threshold;
    public T[] table;

    public OpenHashSet() {
        // Starts with 16 slots, giving mask 15 and threshold 12, so the twelfth insertion triggers
        // the first growth to 32 slots.
        int normalCapacity = Pow2.roundToPowerOfTwo(16);
        this.mask = normalCapacity - 1;
        this.threshold = (int) (normalCapacity * 0.75f);
        this.table = (T[]) new Object[normalCapacity];
    }

    // Spreads the hash bits using the golden-ratio multiplier
    public static int hash(int value) {
        int h = value * -1640531527;
        // Xoring the high half into the low half matters because only the low bits survive the
        // mask.
        return h ^ (h >>> 16);
    }

    public final boolean add(T t) {
        T table;
        T[] values = this.table;
        int mask = this.mask;
        // The element must not be null, since its hashCode is called.
        int index = hash(t.hashCode()) & mask;
        T k = values[index];
        probe:
        {
            if (k != null) {
                if (k.equals(t)) {
                    return false;
                }
                do {
                    index = (index + 1) & mask;
                    table = values[index];
                    if (table == null) {
                        // Free slot found: insert there
                        break probe;
                    }
                } while (!table.equals(t));
                return false;
            }
        }
        values[index] = t;
        int c = this.count + 1;
        this.count = c;
        if (c < this.threshold) {
            return true;
        }
        // Grow to twice the size and reinsert every element
        T[] oldValues = this.table;
        int size = oldValues.length;
        int newSize = size << 1;
        int newMask = newSize - 1;
        Object[] newValues = new Object[newSize];
        // Reinserts c entries by scanning the old array downward from its end and skipping empty
        // slots; c reaching zero ends the loop before the scan can run past index zero.
        while (true) {
            int remaining = c - 1;
            if (c == 0) {
                break;
            }
            --size;
            while (oldValues[size] == null) {
                size--;
            }
            int newIndex = hash(oldValues[size].hashCode()) & newMask;
            if (newValues[newIndex] != null) {
                do {
                    newIndex = (newIndex + 1) & newMask;
                } while (newValues[newIndex] != null);
            }
            newValues[newIndex] = oldValues[size];
            c = remaining;
        }
        this.mask = newMask;
        this.threshold = (int) (newSize * 0.75f);
        this.table = (T[]) newValues;
        return true;
    }

    // Closes the gap left at index by shifting later entries of the probe chain back
    public final void shiftGap(int index, Object[] values, int mask) {
        this.count--;
        while (true) {
            int k = index + 1;
            while (true) {
                k &= mask;
                Object pos = values[k];
                if (pos == null) {
                    values[index] = null;
                    return;
                }
                int slot = hash(pos.hashCode()) & mask;
                // Moves the entry at k into the gap only if its home slot lies outside the cyclic
                // range (index, k]; otherwise it is still reachable from its home slot and stays
                // put.
                if (index <= k ? !(index < slot && slot <= k) : !(index < slot || slot <= k)) {
                    values[index] = pos;
                    index = k;
                    break;
                }
                k++;
            }
        }
    }
}
