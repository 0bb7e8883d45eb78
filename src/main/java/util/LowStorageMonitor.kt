package util

import java.util.concurrent.atomic.AtomicLong

/**
 * The last free-storage reading of the data partition and when it was taken (0 until the first
 * reading), shared by the database error handling.
 */
object LowStorageMonitor {
    @JvmField
    val lastCheckTime = AtomicLong(0L)

    @JvmField
    val availableBytes = AtomicLong(0L)
}
