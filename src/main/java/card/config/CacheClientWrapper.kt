/*
 * Adapts a function held in target to an RxJava Consumer, and separately builds an ExceptionSource
 * message by treating target as a string.
 */
package card.config

import app.card.provider.ExceptionSource

class CacheClientWrapper(
  @JvmField val target: Any?,
  // Adapter variant; every variant invokes target the same way.
  @JvmField val kind: Int
) : io.reactivex.functions.Consumer<Any?>, ExceptionSource {

  /**
   * Requires target to be a String or null; a null target yields "null use ContentProviderClient
   * from cache".
   */
  override fun get(): String = (target as String?) + " use ContentProviderClient from cache"

  override fun accept(param1t1: Any?) {
    // Each kind casts target to a one-argument function, so any other target throws
    // ClassCastException.
    when (kind) {
      0 -> (target as Function1<Any?, Any?>).invoke(param1t1)
      1 -> (target as Function1<Any?, Any?>).invoke(param1t1)
      2 -> (target as Function1<Any?, Any?>).invoke(param1t1)
      else -> (target as Function1<Any?, Any?>).invoke(param1t1)
    }
  }
}
