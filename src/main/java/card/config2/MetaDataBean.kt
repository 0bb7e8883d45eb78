/*
 * Pairs a metadata key with an integer type code, compared by value as a data class.
 */
package card.config2

data class MetaDataBean(val key: String, val type: Int)
