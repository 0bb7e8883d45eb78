/*
 * Wraps a function in target so it can act as an RxJava Consumer or Function, and separately
 * formats an ExceptionSource message that treats target as a DeadObjectException.
 */
package card.config

import android.os.DeadObjectException
import app.card.provider.ExceptionSource
import com.oplus.ums.card.common.observer.PackageChangeEvent

class DeadObjectWrapper(
  @JvmField val target: Any?,
  // Adapter variant; every variant invokes target the same way.
  @JvmField val kind: Int
) : io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any?, Any?>, ExceptionSource {

  /**
   * The function's result is cast to PackageChangeEvent, so any other non-null result throws
   * ClassCastException.
   */
  override fun apply(param1t1: Any): Any? =
    (target as Function1<Any?, Any?>).invoke(param1t1) as PackageChangeEvent?

  override fun accept(param1t1: Any?) {
    when (kind) {
      0 -> (target as Function1<Any?, Any?>).invoke(param1t1)
      else -> (target as Function1<Any?, Any?>).invoke(param1t1)
    }
  }

  /**
   * Requires target to be a DeadObjectException or null; null prints as "null" after the prefix.
   */
  override fun get(): String = "insert DeadObjectException:" + (target as DeadObjectException?)
}
