package lang.function

object UnitValue {
    /**
     * Shared instance whose toString returns the same text as Kotlin's Unit.
     */
    override fun toString(): String {
        return "kotlin.Unit"
    }
}
