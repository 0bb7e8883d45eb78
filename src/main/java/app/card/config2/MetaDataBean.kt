/*
 * Pairs a meta-data key string with an integer type code, compared by both.
 */
package app.card.config2

data class MetaDataBean(val key: String, val type: Int)
