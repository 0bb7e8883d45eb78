package app.card.provider

/**
 * Version of the statistics provider protocol this client speaks.
 */
object ProviderVersion {
    @JvmField
    val version: Int = 1
}
