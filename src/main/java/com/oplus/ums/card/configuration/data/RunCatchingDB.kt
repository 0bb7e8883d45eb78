package com.oplus.ums.card.configuration.data

import androidx.room.RoomDatabase

/**
 * Runs a DAO call; a failure goes to [DatabaseThrowableHandler] with this database and gives null.
 */
internal inline fun <T> RoomDatabase.runCatchingDB(block: () -> T): T? =
    runCatching(block).onFailure { DatabaseThrowableHandler.handleThrowable(this, it) }.getOrNull()
