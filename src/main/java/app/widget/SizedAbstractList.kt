package app.widget

import java.util.AbstractList

/**
 * The list counterpart of SizedAbstractSet: subclasses supply the size through listSize.
 */
abstract class SizedAbstractList<E> : AbstractList<E>() {

  abstract fun listSize(): Int

  final override val size: Int get() = listSize()

}
