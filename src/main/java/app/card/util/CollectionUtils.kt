/*
 * Compares two collections as sets, ignoring order, and computes a list difference by looking up
 * each element in a hash map built from the subtracted collection.
 */
package app.card.util

/**
 * Collection工具类
 *
 * 提供集合相关的实用方法，包括：
 * - 集合比较
 * - 集合差异计算
 */
object CollectionUtils {

    @JvmStatic
    fun <T> equalsIgnoreOrder(compare1: Collection<T>, compare2: Collection<T>): Boolean {
        // The sizes must match first, but the set comparison below then ignores duplicates. For
        // example, [a, a, b] and [a, b, b] count as equal.
        if (compare1.size != compare2.size) {
            return false
        }
        // 按集合（去重）比较，忽略顺序
        val inter = compare1 subtract compare2.toSet()
        val outer = compare2 subtract compare1.toSet()
        return (inter union outer).isEmpty()
    }

    /**
     * 求差集
     *
     * @param source 被减数集合
     * @param target 减数集合
     * @return 返回被减数集合中不在减数集合里的元素
     */
    @JvmStatic
    fun <T> difference(source: Collection<T>, target: Collection<T>): Collection<T> {
        val res = ArrayList<T>()
        val capacity = if (source.size > target.size) source.size else target.size
        // 通过map建立映射，下面找差异时降低时间复杂度
        val map: MutableMap<T, Int> = HashMap(capacity)

        for (t in target) {
            map[t] = 1
        }

        // 求差集结果
        for (o in source) {
            // Each source element that is absent from target is kept, with duplicates and order
            // preserved. For example, [1, 2, 2, 3] minus [2] gives [1, 3].
            if (map[o] == null) {
                res.add(o)
            }
        }
        return res
    }
}
