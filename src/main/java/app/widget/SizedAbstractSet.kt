/*
 * Base set whose size is recomputed by computeSize on every read.
 */
package app.widget

import java.util.AbstractSet

abstract class SizedAbstractSet<E>: AbstractSet<E>() {
  
  abstract fun computeSize(): Int
  
  final override val size: Int get() = computeSize()
  
}
