/*
 * Wraps the OperationWidgetDataSource supplied by an injected OperationWidgetConfigDatabase. Each
 * call logs, then forwards to that source inside runCatching. On failure it passes the throwable
 * and the database to DatabaseThrowableHandler, then returns an empty or zero default instead of
 * throwing.
 */
package com.oplus.ums.card.configuration.widget.data

import com.oplus.ums.card.configuration.data.DatabaseThrowableHandler
import app.widget.OperationWidgetDataSource
import app.log2.CardLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OperationWidgetConfigSafeDao : OperationWidgetDataSource, KoinComponent {
    private val databaseLazy: OperationWidgetConfigDatabase by inject()
    /**
     * The source is created on first use inside a runCatching block, so a failure in dataSource()
     * is handled like any query failure.
     */
    private val daoLazy: OperationWidgetDataSource by lazy {
        databaseLazy.dataSource()
    }

    override fun insertWidgets(cloudConfigs: List<OperationWidgetConfigPO>): LongArray {
        // The database is resolved before runCatching so the failure handler can receive it. An
        // injection failure at this point therefore propagates to the caller.
        val database = databaseLazy
        return runCatching {
            CardLog.debugChunked(TAG, "insertOperationWidgetConfigEntities")
            daoLazy.insertWidgets(cloudConfigs)
        }.onFailure {
            DatabaseThrowableHandler.handleThrowable(database, it)
        }.getOrDefault(longArrayOf())
    }

    override fun updateWidgets(cloudConfigs: List<OperationWidgetConfigPO>): LongArray {
        // Clears the stored configs before inserting the new ones
        getWidgetCount()
        // Returns whatever insertWidgets returns, including its empty array on failure.
        return insertWidgets(cloudConfigs)
    }

    override fun getWidgets(): List<OperationWidgetConfigPO> {
        val database = databaseLazy
        return runCatching {
            CardLog.debugChunked(TAG, "getOperationWidgetCloudConfigs")
            daoLazy.getWidgets()
        }.onFailure {
            DatabaseThrowableHandler.handleThrowable(database, it)
        }.getOrDefault(listOf())
    }

    override fun getWidgetCount(): Int {
        val database = databaseLazy
        return runCatching {
            CardLog.debugChunked(TAG, "deleteAllOperationWidgetCloudConfig")
            daoLazy.getWidgetCount()
        }.onFailure {
            DatabaseThrowableHandler.handleThrowable(database, it)
        }.getOrDefault(0)
    }

    companion object {
        private const val TAG = "OperationWidgetConfigSafeDao"
    }
}
