package lang.function

/**
 * Shared instance whose toString returns the same text as Kotlin's Unit.
 */
object UnitValue {
    override fun toString(): String {
        return "kotlin.Unit"
    }
}
