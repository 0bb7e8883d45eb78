package styleable

import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import org.koin.core.instance.InstanceFactory as BeanFactory
import kotlinx.coroutines.CoroutineExceptionHandler as CoroutineErrorHandler
import coroutines.handleUncaughtException
import creation.InstanceCreator
import org.koin.core.module.Module as KoinModule
import keys.ModuleKeys
import androidx.core.view.ViewCompat
import com.google.android.material.shape.MaterialShapeDrawable
import org.koin.core.error.DefinitionOverrideException
import registry.ModuleRegistry
import widget.AlternateCreator
import widget.DefaultCreator
import java.util.Locale
import kotlin.coroutines.CoroutineContext

/**
 * Registers the given module with the shared module registry.
 */
public fun registerModule(module: KoinModule) {
  // The lock makes key lookup and registration happen together, never interleaved with another
  // caller.
  synchronized(ModuleRegistry) {
    val key = ModuleKeys.keyOf(module)
    ModuleRegistry.registry().register(key, true)
  }
}

/** Creates a new instance of InstanceCreator based on the provided type. */
public fun newInstanceForType(type: Int): InstanceCreator {
    // Any unknown type falls back to DefaultCreator, the same as type 0.
    return when (type) {
        0 -> DefaultCreator()
        1 -> AlternateCreator()
        else -> DefaultCreator()
    }
}

public fun isLgeOrSamsung(): Boolean {
  return Build.MANUFACTURER.lowercase(Locale.ENGLISH) == "lge" || Build.MANUFACTURER.lowercase(Locale.ENGLISH) == "samsung"
}

public fun Bundle.getStringSafely(key: String?): String? {
  // Any exception from the read gives null instead of propagating.
  return runCatching { getString(key) }.getOrNull()
}

public fun Bundle.getIntSafely(key: String?, defaultValue: Int): Int {
  // defaultValue is returned both for a missing key and when the read throws.
  return runCatching { getInt(key, defaultValue) }.getOrDefault(defaultValue)
}

public fun Bundle.getLongSafely(key: String?): Long {
  return runCatching { getLong(key, 0L) }.getOrDefault(0L)
}

public fun throwDefinitionOverride(definition: BeanFactory<*>, defaultBeanRegistration: String) {
  throw DefinitionOverrideException(
    "Already existing definition for ${definition.beanDefinition} at $defaultBeanRegistration"
  )
}

public fun MotionEvent.hasSource(source: Int): Boolean {
  // Every bit of source must be set, not just one of them. A mask of 0x3 needs both bits.
  return (this.source and source) == source
}

public fun Bundle.getStringArrayListSafely(key: String?): ArrayList<String>? {
  return runCatching { getStringArrayList(key) }.getOrNull()
}

public inline fun runTimed(function: () -> Any?): Pair<Any?, Double> {
  val startNs = System.nanoTime()
  val value = function()
  val endNs = System.nanoTime()
  // Nanoseconds are converted to fractional milliseconds. For example, 2_500_000 ns gives 2.5 ms.
  val ms = (endNs - startNs) / 1_000_000.0
  return value to ms
}

public inline fun measureMillis(code: () -> Any?): Pair<Any?, Double> {
  val (result, time) = runTimed { code() }
  return result to time.toDouble()
}

public fun Char.isWhitespaceOrSpace(): Boolean {
  return Character.isWhitespace(this) || Character.isSpaceChar(this)
}

public fun Char.charsEqualIgnoreCase(other: Char, ignoreCase: Boolean): Boolean {
  if (this == other) return true
  if (!ignoreCase) return false
  val upper = this.uppercaseChar()
  val otherUpper = other.uppercaseChar()
  if (upper == otherUpper) return true
  // Some characters have differing uppercase forms but the same lowercase form, so compare
  // lowercase as well.
  val lower = upper.lowercaseChar()
  val otherLower = otherUpper.lowercaseChar()
  return lower == otherLower
}

/**
 * Converts a start (inclusive) and end (exclusive) pair to a closed [IntRange].
 */
public fun Int.toExclusiveRange(endExclusive: Int): IntRange {
  // Subtracting one from Int.MIN_VALUE would wrap to Int.MAX_VALUE, so return an empty range
  // instead. For example, 3.toExclusiveRange(5) is 3..4.
  if (endExclusive <= Int.MIN_VALUE) return IntRange.EMPTY
  return this..(endExclusive - 1)
}

/**
 * Returns a progression over the same bounds with the given positive step,
 * keeping the direction of the current progression.
 *
 * @param step The step to be applied.
 */
public infix fun IntProgression.withStep(step: Int): IntProgression {
  checkStepIsPositive(step > 0, step)
  // The step sign follows the receiver's direction, so (10 downTo 1) withStep 3 steps by -3.
  return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)

}

/**
 * Validates that the step is positive.
 *
 * @param hasNext Whether the step is positive
 * @param step The step value that must be positive
 */
private fun checkStepIsPositive(hasNext: Boolean, step: Number) {
  require(hasNext) { "Step must be positive, was: $step." }
}

public fun Int.checkRadix(): Int {
  require(this in 2..36) { "radix $this was not in valid range ${2..36}" }
  return this
}

/**
 * Sums the offsets of all parent views and passes the total to [target] when its overlay is enabled.
 */
public fun updateParentOffset(view: View, target: MaterialShapeDrawable) {
  if (target.isElevationOverlayEnabled) {
    var parent: ViewParent? = view.parent
    var offset = 0.0f
    // The walk stops at the first parent that is not a View, or at null.
    while (parent is View) {
      offset += ViewCompat.getElevation(parent)
      parent = parent.parent
    }
    // The drawable refreshes itself only when the summed offset actually changed.
    target.parentAbsoluteElevation = offset
  }
}

/**
 * Passes [exception] to the context's error handler, falling back to the uncaught handler.
 */
public fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
  var error = exception
  try {
    val handler = context[CoroutineErrorHandler.Key]
    if (handler != null) {
      handler.handleException(context, error)
      return
    }
  } catch (handlerError: Throwable) {
    // If the handler rethrew the same exception, it passes on unwrapped. Otherwise the handler's
    // failure is wrapped, with the original attached as suppressed.
    if (error !== handlerError) {
      val wrapped = RuntimeException("Exception while trying to handle coroutine exception", handlerError)
      wrapped.addSuppressedIfDistinct(error)
      error = wrapped
    }
    handleUncaughtException(context, error)
    return
  }
  handleUncaughtException(context, error)
}

public fun Throwable.addSuppressedIfDistinct(exception: Throwable) {
  if (this !== exception) {
    addSuppressed(exception)
  }
}
