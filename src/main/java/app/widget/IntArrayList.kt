/*
 * Exposes an IntArray as a read-only List<Int> without copying it, and marks it RandomAccess
 * because get indexes the array directly. indexOf scans forward and lastIndexOf scans backward;
 * both return -1 when the element is absent.
 */
package app.widget

import java.util.RandomAccess

class IntArrayList(private val values: IntArray) : SizedAbstractList<Int>(), RandomAccess {
  
  override fun listSize(): Int = values.size
  
  override fun isEmpty(): Boolean = values.isEmpty()
  
  override fun contains(element: Int): Boolean = values.contains(element)
  
  override fun get(index: Int): Int = values.get(index)
  
  override fun indexOf(element: Int): Int {
    values.forEachIndexed { index, value ->
      if (element == value) return index
    }
    return -1
  }
  
  override fun lastIndexOf(element: Int): Int {
    for (index in values.indices.reversed()) {
      if (element == values[index]) return index
    }
    return -1
  }
}
