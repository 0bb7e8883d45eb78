/*
 * Queries the seeding card subscription provider with the given selection args and maps each row's
 * service id to its supported sizes. It returns null and logs a warning when no client is
 * acquired, when the query gives no cursor, or when anything throws. An empty map means the cursor
 * had no usable rows.
 */
package card.config2

import com.oplus.ums.card.configuration.repository.local.impl.LocalSeedingUtil
import app.log2.CardLog

internal class SeedingServiceQuery(private val selectionArgs: Array<String>) {
    fun query(): Map<String, ArrayList<Int>>? {
        try {
            val client = LocalSeedingUtil.context.contentResolver
                .acquireUnstableContentProviderClient(LocalSeedingUtil.cardSubscribeUri)
            val result = client?.use {
                val cursor = it.query(LocalSeedingUtil.cardSubscribeUri, null, null, selectionArgs, null) ?: run {
                    CardLog.warn("SeedingUtil", "[filterSubscribeSeedingCardConfig], query seeding failed")
                    return@use null
                }
                cursor.use {
                    // LinkedHashMap keeps the entries in cursor row order.
                    val map = LinkedHashMap<String, ArrayList<Int>>()
                    if (it.moveToFirst()) {
                        val serviceIdIndex = it.getColumnIndex("serviceId")
                        val supportSizeIndex =
                            it.getColumnIndex("supportSize")
                        do {
                            val serviceId = LocalSeedingUtil.getStringOrDefault(it, serviceIdIndex, "")
                            val supportSize = LocalSeedingUtil.getStringOrDefault(it, supportSizeIndex, "")
                            // Rows with an empty id or an empty size string are skipped, and a
                            // later row with the same id replaces the earlier one.
                            if (serviceId.isNotEmpty() && supportSize.isNotEmpty()) {
                                val sizes: ArrayList<Int> = ArrayList()
                                // Pieces that are not numbers are dropped, so "1,x,4" gives [1,
                                // 4].
                                for (size in supportSize.split(",")) {
                                    val s: Int? = size.toIntOrNull()
                                    if (s != null) {
                                        sizes.add(s)
                                    }
                                }
                                map[serviceId] = sizes
                            }
                        } while (it.moveToNext())
                    }
                    map
                }
            }
            // A failed cursor query also ends up here with a null result
            return result ?: run {
                CardLog.warn("SeedingUtil", "[filterSubscribeSeedingCardConfig], acquire client failed")
                null
            }
        } catch (t: Throwable) {
            CardLog.warn("SeedingUtil", "[filterSubscribeSeedingCardConfig] error:${t.message}")
            return null
        }
    }
}
