/*
 * Wraps java.util.Arrays, System.arraycopy and Kotlin's fill and asList for object and byte
 * arrays. The copyOfRange versions pass toIndex and the array size to Preconditions.checkToIndex
 * before copying. The copyInto versions return the destination, so calls can be chained.
 */
package app.widget

import java.util.Arrays

@JvmName("copyOfRange")
fun <T> copyOfRange2(
  array: Array<T>,
  fromIndex: Int,
  toIndex: Int
): Array<T> {
  Preconditions.checkToIndex(toIndex, array.size)
  return Arrays.copyOfRange(array, fromIndex, toIndex)
}

fun fill(
  array: Array<Any?>,
  element: Any?
) {
  // Fills every slot from index 0 up to, but not including, the array size.
  array.fill(element, 0, array.size)
}

fun <T> fill(
  array: Array<T>,
  element: T,
  fromIndex: Int,
  toIndex: Int
) {
  array.fill(element, fromIndex, toIndex)
}

fun copyInto(array: ByteArray,destination: ByteArray, destinationOffset: Int, startIndex: Int, endIndex: Int): ByteArray {
    // Copies endIndex - startIndex elements; for example, startIndex 2 and endIndex 5 copy three
    // bytes into destination[destinationOffset] through destination[destinationOffset + 2].
    System.arraycopy(array, startIndex, destination, destinationOffset, endIndex - startIndex)
    return destination
}

/**
 * 如果fromIndex大于toIndex，抛出IllegalArgumentException
 * 如果fromIndex的值小于0或大于array.size，抛出ArrayIndexOutOfBoundsException
 */
@JvmName("copyOfRange")
fun copyOfRange3(array: ByteArray, fromIndex: Int, toIndex: Int): ByteArray {
    Preconditions.checkToIndex(toIndex, array.size)
    return Arrays.copyOfRange(array, fromIndex, toIndex)
}

fun <T> asList2(array: Array<T>):List<T>{
    return array.asList<T>()
}

/**
 * With every default kept, the whole source is copied to the start of destination.
 */
fun <T> copyInto(array: Array<T>, destination: Array<T>, destinationOffset: Int = 0, startIndex: Int = 0, endIndex: Int = array.size): Array<T> {
    System.arraycopy(array, startIndex, destination, destinationOffset, endIndex - startIndex)
    return destination
}
