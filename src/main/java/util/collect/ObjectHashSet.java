/*
 * Keeps distinct elements in a power-of-two array using open addressing with linear probing, where
 * a null slot means empty, so null cannot be stored. add hashes an element through hash, probes
 * from its home slot until it meets an equal element or an empty slot, and doubles the table once
 * size reaches three quarters of capacity. shiftBack removes an entry by pulling later chain
 * members back so that probes still reach them. mask must always equal table.length - 1.
 */
package util.collect;

import io.reactivex.internal.util.Pow2;

/**
 * Open-addressing hash set using linear probing.
 */

public final class ObjectHashSet<T> {

    public int threshold;
    public int mask;
    public T[] table;
    public int size = 0;

    /**
     * Starts with 16 slots, mask 15 and threshold 12.
     */
    @SuppressWarnings("unchecked")
    public ObjectHashSet() {
        int capacity = Pow2.roundToPowerOfTwo(16);
        this.mask = capacity - 1;
        this.threshold = (int) (capacity * 0.75F);
        //noinspection unchecked
        this.table = (T[]) new Object[capacity];
    }

    public final boolean add(T element) {
        //noinspection UnnecessaryLocalVariable
        final T[] table = this.table;

        //noinspection UnnecessaryLocalVariable
        final int mask = this.mask;
        // A null element fails here, since hashCode is called on it.
        int tableIndex = hash(element.hashCode()) & mask;
        int sizeBeforeInsert = this.size;
        T elementAtIndex = table[tableIndex];
        tablePutSearch:
        {
            if (elementAtIndex != null) {
                if (elementAtIndex.equals(element)) return false;

                while (true) {
                    tableIndex = (tableIndex + 1) & mask;
                    elementAtIndex = table[tableIndex];
                    if (elementAtIndex == null)  break tablePutSearch;

                    if (elementAtIndex.equals(element))  return false;
                }
            }
        }
        table[tableIndex] = element;
        sizeBeforeInsert++;
        this.size = sizeBeforeInsert;
        // With 16 slots, the twelfth insert triggers this and leaves 32 slots, mask 31 and
        // threshold 24.
        if (sizeBeforeInsert >= threshold) {
            T[] oldTable = this.table;
            int oldCapacity = oldTable.length;
            int newCapacity = oldCapacity << 1;
            int newMask = newCapacity - 1;
            Object[] newTable = new Object[newCapacity];
            // Walks the old array downward from its end, skipping empty slots, until all counted
            // entries are rehashed into the new array.
            while (sizeBeforeInsert-- != 0) {
                int oldIndex = --oldCapacity;
                while (oldTable[oldIndex] == null) {
                    oldIndex = --oldCapacity;
                }
                int newTableIndex = hash(oldTable[oldIndex].hashCode()) & newMask;
                if (newTable[newTableIndex] != null) {
                    do {
                        newTableIndex = (newTableIndex + 1) & newMask;
                    } while (newTable[newTableIndex] != null);
                }
                newTable[newTableIndex] = oldTable[oldIndex];
            }
            this.mask = newMask;
            this.threshold = (int) (newCapacity * 0.75F);
            this.table = (T[]) newTable;
        }
        return true;
    }

    // Clears the given slot and moves later entries of the probe chain back into it.
    public final void shiftBack(int slotEmptyIndex, Object[] table, int tableMask) {
        this.size = this.size - 1;
        int i = slotEmptyIndex + 1;
        while (true) {
            i &= tableMask;
            Object object = table[i];
            if (object == null)  break;
            // hashStart is the entry's home slot.
            int hashStart = hash(object.hashCode()) & tableMask;
            // An entry moves into the gap only when its home slot is not cyclically inside the
            // range just after the gap up to i; otherwise it is already reachable. With mask 15
            // and the gap at 5, an entry at 7 with home 4 moves to 5, but one with home 6 stays.
            if (slotEmptyIndex <= i ? (slotEmptyIndex >= hashStart || hashStart > i) : (slotEmptyIndex >= hashStart && hashStart > i)) {
                table[slotEmptyIndex] = object;
                table[i] = null;
                slotEmptyIndex = i;
            }
            i++;
        }
        table[slotEmptyIndex] = null;
    }

    /**
     * Multiplies by a fixed odd constant, then XORs the high 16 bits into the low ones, so the
     * masked low bits also depend on the upper bits.
     */
    public static int hash(int hash) {
        hash = hash * -1640531527;
        return hash ^ (hash >>> 16);
    }

}
