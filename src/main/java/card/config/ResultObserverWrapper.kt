/*
 * Adapts target to the RxJava Function and Consumer roles and to a LiveData Observer, with kind
 * choosing the cast in do__5. onChanged instead treats target as a do__2 callback. It turns each
 * ResourceResult into exactly one call: the response itself on success, or an error response built
 * from the best code and message available.
 */
package card.config

import androidx.lifecycle.Observer
import app.resource.ResourceResult
import com.oplus.ums.card.configuration.data.entity.SourceCardConfig
import com.platform.usercenter.basic.core.mvvm.CoreResponse

class ResultObserverWrapper(
  @JvmField val target: Any?,
  // Adapter variant; decides the result type of do__5.
  @JvmField val kind: Int
) : io.reactivex.functions.Function<Any?, Any?>, io.reactivex.functions.Consumer<Any?>, Observer<Any?> {

  override fun do__5(param1t1: Any?): Any? {
    // kind 0 expects an ObservableSource; every other kind casts to SourceCardConfig, so a
    // mismatched result throws ClassCastException.
    when (kind) {
      0 -> return (target as Function1<Any?, Any?>).invoke(param1t1) as io.reactivex.ObservableSource<*>?
      else -> return (target as Function1<Any?, Any?>).invoke(param1t1) as SourceCardConfig?
    }
  }

  override fun onChanged(param1T: Any?) {
    val callback = target as com.platform.usercenter.basic.core.mvvm.do__2<Any?>
    val resourceResult = param1T as ResourceResult<*>
    val response = resourceResult.response as CoreResponse<Any?>?
    var succeed = false
    var code = -1000
    val msg: String?
    if (response != null) {
      if (response.isSuccess) {
        succeed = true
        callback.do__5(response)
        msg = ""
      } else if (response.error != null) {
        code = response.error.code
        msg = response.error.message
      } else {
        code = response.code
        msg = response.message
      }
    } else {
      // With no response at all, the code and message come from the ResourceResult itself.
      code = resourceResult.code
      msg = resourceResult.message
    }
    // Success has already called back, so this runs only in the three failure branches.
    if (!succeed) {
      callback.do__5(CoreResponse.error<Any?>(code, msg))
    }
  }

  override fun if__4(param1t1: Any?) {
    when (kind) {
      2 -> (target as Function1<Any?, Any?>).invoke(param1t1)
      else -> (target as Function1<Any?, Any?>).invoke(param1t1)
    }
  }
}
