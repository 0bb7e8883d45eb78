/*
 * One cached card row, keyed by index, type and host, with UI bytes.
 */
package app.cache

data class CacheDataEntity(
    val cardIndex: Int,
    val cardType: Int,
    val hostId: Int,
    val uiData: ByteArray,
)
