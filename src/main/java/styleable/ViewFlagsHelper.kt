package styleable

import android.util.Log
import android.view.View
import coroutines.CapturedFailure
import coroutines.CoroutineResults
import scope.ScopeJob
import java.lang.reflect.Field
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.functions.Function2

public class ViewFlagsHelper {

  /**
   * Sets visibility of a view through its hidden mViewFlags field.
   *
   * @param view The view to be set.
   * @param visibility The new visibility to be applied.
   */
  public fun setViewVisibility(view: View, visibility: Int) {
    // The field is looked up only once. A failed lookup is never retried, so later calls do
    // nothing.
    if (!viewFlagsFetched) {
      try {
        viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
        viewFlagsField!!.isAccessible = true
      } catch (noSuchFieldException: NoSuchFieldException) {
        Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
      }
      viewFlagsFetched = true
    }
    if (viewFlagsField != null) {
      try {
        val start = viewFlagsField!!.getInt(view)
        // 0xC covers the visibility bits of the view flags
        viewFlagsField!!.setInt(view, start and 0xC.inv() or visibility)
      } catch (ignored: IllegalAccessException) { }
    }
  }

  public companion object {
    @JvmField
    public var viewFlagsFetched: Boolean = false
    @JvmField
    public var viewFlagsField: Field? = null
  }
}

/**
 * Runs [block] with [receiver] and [scope], then completes [scope] with the result
 * unless the block suspended or the scope still waits for its children.
 */
public fun startOrReturn(scope: ScopeJob, receiver: Any?, block: Function2<Any?, ScopeJob, Any?>): Any? {
  val result: Any? = try {
    block.invoke(receiver, scope)
  } catch (e: Throwable) {
    // A thrown exception becomes a CapturedFailure, so it goes through completeOnce like any
    // result.
    CapturedFailure(e)
  }
  var outcome: Any? = COROUTINE_SUSPENDED
  if (result !== COROUTINE_SUSPENDED) {
    val state = scope.completeOnce(result)
    // While children are still pending, COROUTINE_SUSPENDED is returned.
    if (state !== CoroutineResults.WAITING_CHILDREN) {
      if (state is CapturedFailure) {
        // The failure is rethrown as its original cause, not as the wrapper.
        throw state.cause
      }
      outcome = CoroutineResults.unbox(state)
    }
  }
  return outcome
}
