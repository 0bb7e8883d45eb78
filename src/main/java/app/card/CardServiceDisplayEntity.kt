/*
 * Carries four display fields, with hashCode folding all four by multiplying by 31 at each step.
 */
package app.card

data class CardServiceDisplayEntity(
    val type: String,
    val businessId: String,
    val hostId: String,
    val source: Int
) {
    /**
     * This covers the same fields that the generated equals compares, so equal entities hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + businessId.hashCode()
        result = 31 * result + hostId.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }
}
