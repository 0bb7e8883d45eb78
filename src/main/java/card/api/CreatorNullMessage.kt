/*
 * Singleton supplier of a fixed log line for a missing creator.
 */
package card.api

object CreatorNullMessage : Function0<String> {
    override fun invoke(): String {
        return "creator is null"
    }

}
