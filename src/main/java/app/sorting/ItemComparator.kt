package app.sorting

import kotlin.jvm.internal.Lambda

/**
 * Compares two [ComparableItem] objects, treating an undetermined result as equal.
 */
object ItemComparator : Lambda<Int>(2), Function2<ComparableItem, ComparableItem, Int> {
    /**
     * A null comparison result counts as equal and returns zero.
     */
    public override fun invoke(a: ComparableItem, b: ComparableItem): Int = ItemCompareUtils.compare(a, b) ?: 0
}
