/*
 * Classifies exceptions from Room database work and reports them through CardErrorTrackTask
 * coroutines launched on CardConfigCoroutines.multiScope. The runCatchingDB extensions at the end
 * catch any Throwable from a block, pass it to handleThrowable, and return null or a fallback
 * instead. handleThrowable checks, in order, for low free space, a missing databases directory and
 * a Room integrity failure. Anything else is reported with its stack trace, while each known
 * category is reported at most once, tracked by the counters below.
 */
package com.oplus.ums.card.configuration.data

import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.os.Environment
import android.os.StatFs
import androidx.room.RoomDatabase
import app.cardconfig.coroutine.CardConfigCoroutines
import kotlinx.coroutines.launch
import app.log2.CardLog
import app.cardservice.track.CardErrorTrackTask
import util.LowStorageMonitor
import app.card.util.ThrowableUtils

object DatabaseThrowableHandler {

    private const val TAG = "DatabaseThrowableHandler"

    private val regDirectoryNotExist by lazy {
        ".*Directory.*com.oplus.pantanal.ums/databases doesn't exist.*".toRegex()
    }

    /**
     * 50 * 1024 * 1024 is 52,428,800 as an Int, and multiplying by 10L gives 524,288,000 bytes
     * (500 MiB) as a Long, with no overflow.
     */
    private const val LOW_STORAGE_THRESHOLD = 50 * 1024 * 1024 * 10L

    private const val LOW_STORAGE_ERROR_TRACK_COUNT_MAX = 1
    /**
     * The counters only grow and are never reset, so with a maximum of 1 each known category is
     * reported once for as long as this object lives.
     */
    private var lowStorageErrorTrackCount = 0

    private const val CLEAR_DATA_ERROR_TRACK_COUNT_MAX = 1
    private var clearDataErrorTrackCount = 0

    private const val DELETE_DB_ERROR_TRACK_COUNT_MAX = 1
    private var deleteDBErrorTrackCount = 0

    private const val ROOM_MIGRATION_FAILED = "Room cannot verify the data integrity"

    /**
     * Returns true whenever free space is low, whatever the exception was, so the later categories
     * are never checked then. StatFs is queried only when at least 60 s have passed since
     * lastCheckTime. For example, a last check at 10,000 ms and a current time of 40,000 ms give
     * 30,000 < 60,000, so the cached availableBytes is reused.
     */
    private fun handleLowStorageError(): Boolean {
        val lastCheckTime = LowStorageMonitor.lastCheckTime.get()

        val currentTimeMillis = System.currentTimeMillis()

        if (currentTimeMillis - lastCheckTime >= 60 * 1000L) {
            // 更新当前时间戳
            LowStorageMonitor.lastCheckTime.set(currentTimeMillis)

            val availableBytes = StatFs(Environment.getDataDirectory().absolutePath).availableBytes

            LowStorageMonitor.availableBytes.set(availableBytes)
        }

        val available = LowStorageMonitor.availableBytes.get()

        val isLowStorageError = available < LOW_STORAGE_THRESHOLD

        return if (isLowStorageError) {
            val message = "isLowStorageError, available: $available"
            CardLog.info(TAG, message)
            if (lowStorageErrorTrackCount < LOW_STORAGE_ERROR_TRACK_COUNT_MAX) {
                // 存储不足异常，跟踪上报
                CardConfigCoroutines.multiScope.launch(block = CardErrorTrackTask(1, message))
                lowStorageErrorTrackCount += 1
            }
            true
        } else false
    }

    private fun isClearDataError(throwable: Throwable): Boolean {
        if (throwable !is SQLiteCantOpenDatabaseException) return false
        // True only when the exception message matches the missing databases directory pattern.
        val target = throwable.message?.takeIf {
            regDirectoryNotExist.containsMatchIn(it)
        }
        return target != null
    }

    private fun handleClearDataError(throwable: Throwable): Boolean {
        val isClearDataError = isClearDataError(throwable)
        if (isClearDataError) {
            CardLog.info(TAG, "isClearDataError: $throwable")
            if (clearDataErrorTrackCount < CLEAR_DATA_ERROR_TRACK_COUNT_MAX) {
                // 清数据异常，跟踪上报
                trackError(throwable)
                clearDataErrorTrackCount += 1
            }
        }
        return isClearDataError
    }

    /**
     * Only an IllegalStateException whose message contains ROOM_MIGRATION_FAILED counts, and a
     * null message never matches.
     */
    private fun isDeleteDBError(throwable: Throwable): Boolean {
        if (throwable !is IllegalStateException) return false
        val target = throwable.message?.takeIf {
            it.contains(ROOM_MIGRATION_FAILED)
        }
        return target != null
    }

    private fun handleDeleteDBError(db: RoomDatabase, throwable: Throwable): Boolean {
        val isDeleteDBError = isDeleteDBError(throwable)
        if (isDeleteDBError) {
            CardLog.info(TAG, "isDeleteDBError: $throwable")
            if (deleteDBErrorTrackCount < DELETE_DB_ERROR_TRACK_COUNT_MAX) {
                // 数据库校验失败异常，跟踪上报
                trackError(throwable)
                deleteDBErrorTrackCount += 1
            }
        }
        return isDeleteDBError
    }

    private fun trackError(throwable: Throwable) {
        val errorText = ThrowableUtils.getStackTraceText(throwable)
        CardConfigCoroutines.multiScope.launch(block = CardErrorTrackTask(1, errorText))
    }

    /**
     * The && chain short-circuits, so the first handler that returns true stops it and only one
     * category is logged. Unmatched errors go to trackError every time, with no count limit.
     */
    fun handleThrowable(db: RoomDatabase, t: Throwable) {
        if (!handleLowStorageError() && !handleClearDataError(t) && !handleDeleteDBError(
                db,
                t
            )
        ) {
            trackError(t)
        }
    }
}

/**
 * Because it is inline, block may return from the calling function. A null result also comes back
 * when block itself returns null, and callers cannot tell this apart from a failure.
 */
inline fun <T> RoomDatabase.runCatchingDB(
    block: () -> T
): T? {
    return try {
        block()
    } catch (throwable: Throwable) {
        DatabaseThrowableHandler.handleThrowable(this, throwable)
        null
    }
}

/**
 * defValue receives the caught throwable, so the result stays non-null when T is non-null.
 */
inline fun <T> RoomDatabase.runCatchingDB(
    block: () -> T,
    defValue: (throwable: Throwable) -> T
): T {
    return try {
        block()
    } catch (throwable: Throwable) {
        DatabaseThrowableHandler.handleThrowable(this, throwable)
        defValue(throwable)
    }
}
