package app.event

/**
 * Accessors only; this interface sets no ordering or validation on these values.
 */
interface Event {
    val createNum: Long
    val eventTime: Long
    val sequenceId: String
    val uploadNum: Long
    val _id: Long
}
