package util

import app.card.util.CollectionUtils
import app.card.util.DataMaskUtils

/** Same elements in any order; see [CollectionUtils.equalsIgnoreOrder]. */
fun <T> Collection<T>.equalsIgnoreOrder(other: Collection<T>): Boolean = CollectionUtils.equalsIgnoreOrder(this, other)

/** The elements of this collection that are not in [other]; see [CollectionUtils.difference]. */
fun <T> Collection<T>.difference(other: Collection<T>): Collection<T> = CollectionUtils.difference(this, other)

/** Each text masked for logging; see [DataMaskUtils.maskList]. */
fun List<String>.maskList(): List<String?> = DataMaskUtils.maskList(this)

/** The text masked for logging; null stays null. See [DataMaskUtils.desensitize]. */
fun String?.desensitize(): String? = DataMaskUtils.desensitize(this)
