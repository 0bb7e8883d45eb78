/*
 * Compares and subtracts collections by membership using a HashMap keyed on the elements, so
 * results rely on each element's equals and hashCode.
 */
package app.compat

import java.util.HashMap
import kotlin.math.max

/**
 * 集合相关 UitlS
 */
object CollectionUtils {
    /**
     * 判断两个集合是否有相同的元素，集合内元素可以重复，且顺序不限
     *
     * @param compare1
     * @param compare2
     * @return 如果有相同的元素，返回： true，否则返回： false
     */
    @JvmStatic
    fun <T> haveSameElements(
        compare1: Collection<T>,
        compare2: Collection<T>
    ): Boolean {
        // Collections of different sizes are never reported as matching; with equal sizes the
        // branch below always makes compare2 the base.
        if (compare1.size != compare2.size) {
            return false
        }
        val sameElementList = arrayListOf<T>()
        val compareList = arrayListOf<T>()
        val baseList = arrayListOf<T>()
        // 将数量小的集合设为base
        if (compare1.size < compare2.size) {
            baseList.addAll(compare1)
            compareList.addAll(compare2)
        } else {
            baseList.addAll(compare2)
            compareList.addAll(compare1)
        }
        // Each compare element starts at 1. A base element found here raises its count, one not
        // found goes straight into the list, and entries still at 1 were never matched. Counts are
        // not compared, so [a, a, b] and [a, b, b] return true.
        val elementCountMap = HashMap<T, Int>(compareList.size)
        compareList.forEach {
            elementCountMap[it] = 1
        }
        baseList.forEach {
            if (elementCountMap[it] == null) {
                sameElementList.add(it)
            } else {
                val count = elementCountMap[it]
                elementCountMap[it] = count!! + 1
            }
        }
        elementCountMap.forEach {
            if (it.value == 1) {
                sameElementList.add(it.key)
            }
        }
        return sameElementList.isEmpty()
    }

    @JvmStatic
    fun <T> difference(
        source: Collection<T>,
        target: Collection<T>,
    ): Collection<T> {
        val sameElementList = arrayListOf<T>()
        // Only target is loaded, so the result keeps source order and repeats, holding each source
        // element absent from target; [a, b, a, c] minus [b] gives [a, a, c].
        val elementCountMap = HashMap<T, Int>(max(source.size, target.size))
        target.forEach {
            elementCountMap[it] = 1
        }
        source.forEach {
            if (elementCountMap[it] == null) {
                sameElementList.add(it)
            }
        }
        return sameElementList
    }
}
