package app.range

internal infix fun Int.until(to: Int): IntRange {
    // No value lies below Int.MIN_VALUE, so the range is empty
    return if (to <= Int.MIN_VALUE) IntRange.EMPTY else this .. (to - 1)
}

/**
 * Returns a progression that goes over the same range with the given step.
 */
public infix fun IntProgression.step(step: Int): IntProgression {
    checkStepIsPositive(step > 0, step)
    // The original step's sign keeps the direction. For example, (10 downTo 1) step 3 yields 10,
    // 7, 4, 1.
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}

private fun checkStepIsPositive(isPositive: Boolean, step: Number) {
    require(isPositive) { "Step must be positive, was: $step." }
}
