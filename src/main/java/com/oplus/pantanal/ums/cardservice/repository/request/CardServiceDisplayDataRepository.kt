/*
 * Stores card display entities in a Room database and queries subscribed cards from two content
 * providers, the launcher and the assistant screen. Each suspending DAO call runs on the card
 * executor inside runWithDatabaseRecovery. On any throwable, that helper deletes the database
 * file, rebuilds database and displayDao, and retries the block once. Because recovery reassigns
 * those two properties, blocks must read displayDao through the repository when they run.
 * Construction registers a CardServiceListener with the shared ApplicationStateChangeMonitor and,
 * on newer OS versions, subscribes a CardListHandler to the executor's cardValidObservable.
 */
package com.oplus.pantanal.ums.cardservice.repository.request

import android.content.ContentProviderClient
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.room.Room
import app.empty.Placeholder
import com.oplus.cardservice.repository.request.data.CardShowInfo
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.repository.request.data.CardServiceDisplayDatabase
import app.cardservice.BatchUpdateExecutor
import card.display.CardListHandler
import card.display.CardServiceListener
import card.display.CorruptDbMessage
import card.display.DaoLogTagProvider
import card.display.DbErrorMessage
import card.display.EstablishErrorLogger
import card.display.PantanalService
import card.display.ResetDbErrorMessage
import app.card.CardDisplayDao
import app.card.CardServiceDisplayEntity
import java.io.File
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.cardservice.utils.ApplicationUtil
import app.cardservice.utils.ExecutorProvider
import app.callbacks.ApplicationStateChangeMonitor

class CardServiceDisplayDataRepository :
    PantanalService, Placeholder, KoinComponent {
    /**
     * Koin is queried only on first access. This delegate must be declared above database, whose
     * initializer reads context; otherwise the delegate would still be null during construction.
     */
    private val contextDelegate =
        lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { get<Context>() }
    private val cardConfigDelegate =
        lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { get<BatchUpdateExecutor>() }
    private var database: CardServiceDisplayDatabase =
        Room.databaseBuilder(
            context, CardServiceDisplayDatabase::class.java,
            DB_NAME
        ).build()
    /**
     * Kept mutable because runWithDatabaseRecovery swaps in a DAO from the rebuilt database, so
     * the DAO always matches the current database instance.
     */
    var displayDao: CardDisplayDao = database.getDisplayDao()

    companion object {
        private const val LOG_TAG = "CardServiceDisplayDataRepository"
        private const val DB_NAME = "card_service_display.db"

        val SUBSCRIPTION_URI: Uri =
            Uri.parse("content://com.coloros.assistantscreen.card.subscription")
        val LAUNCHER_URI: Uri =
            Uri.parse("content://com.android.launcher.OplusFavoritesProvider")

        // Runs the block; if it fails, deletes and recreates the database file and retries once.
        fun runWithDatabaseRecovery(
            repository: CardServiceDisplayDataRepository,
            block: () -> Any?
        ): Any? {
            // Every throwable, not just SQL exceptions, is caught. The catch path retries only
            // when the database file exists. If it is missing, it logs DbErrorMessage and returns
            // null without retrying.
            return try {
                DebugLog.logDebugLazy(LOG_TAG, DaoLogTagProvider)
                block()
            } catch (e: Throwable) {
                DebugLog.logDebugLazy(LOG_TAG, CorruptDbMessage)
                try {
                    val dbFile =
                        repository.context.getDatabasePath(DB_NAME)
                    val dbFilePath = dbFile.path
                    val dbFileDir = File(dbFilePath)
                    if (dbFileDir.exists()) {
                        // The open database is closed before its file is deleted, and the instance
                        // is replaced right after, so no caller keeps using the closed one.
                        repository.database.close()
                        dbFileDir.delete()
                        repository.database = Room.databaseBuilder(
                            repository.context, CardServiceDisplayDatabase::class.java,
                            DB_NAME
                        ).build()
                        repository.displayDao = repository.database.getDisplayDao()
                        // The retry runs inside the inner try, so a second failure is logged as
                        // ResetDbErrorMessage and yields null rather than propagating. The blocks
                        // in this class reach displayDao through the repository, so the retry uses
                        // the new DAO.
                        return block()
                    }
                } catch (e2: Throwable) {
                    DebugLog.logDebugLazy(LOG_TAG, ResetDbErrorMessage(e2))
                    return null
                }
                DebugLog.logDebugLazy(LOG_TAG, DbErrorMessage(e))
                return null
            }
        }
    }

    private val context: Context
        get() = contextDelegate.value
    private val cardConfigExecutor: BatchUpdateExecutor
        get() = cardConfigDelegate.value

    init {
        // Double-checked creation of the monitor singleton, locking on
        // ApplicationStateChangeMonitor. It is built with the application context rather than the
        // injected one.
        val monitor = ApplicationStateChangeMonitor.instance
            ?: synchronized(ApplicationStateChangeMonitor) {
                ApplicationStateChangeMonitor.instance
                    ?: ApplicationStateChangeMonitor(context.applicationContext).also {
                        ApplicationStateChangeMonitor.instance = it
                    }
            }
        val listener = CardServiceListener(this)
        DebugLog.logDebug("ApplicationStateChangeMonitor", "registerAppStateListener")
        // A fresh listener is created per repository, so this guard against duplicate registration
        // depends on how CardServiceListener defines equality.
        if (!monitor.listeners.contains(listener)) {
            monitor.listeners.add(listener)
        }
        // Card validity updates are only observed from this OS version on. Subscription errors go
        // to EstablishErrorLogger.
        if (ApplicationUtil.isOplusOsVersionAtLeast23()) {
            cardConfigExecutor.cardValidObservable.subscribe(
                CardListHandler(this), EstablishErrorLogger
            )
        }
    }

    /**
     * Returns null for a null bundle, a false req_status or a missing req_results. Otherwise each
     * result bundle becomes one CardShowInfo whose ints are converted to strings, e.g. type 5,
     * cardId 12, hostId 3 gives CardShowInfo("5", "12", "3", 1). A null element throws at item!!.
     */
    fun parseSubscribedCards(bundle: Bundle?): MutableList<CardShowInfo>? {
        if (bundle == null) {
            return null
        }
        if (!bundle.getBoolean("req_status")) {
            DebugLog.logError(
                LOG_TAG, "querySubscriptionCardsFromLauncher " +
                        "reason: ${bundle.getString("req_status_description")}"
            )
            return null
        }
        val result = bundle.getParcelableArrayList<Bundle?>("req_results")
        return result?.let {
            ArrayList<CardShowInfo>(it.size).apply {
                for (item in it) {
                    add(
                        CardShowInfo(
                            item!!.getInt("type").toString(),
                            item.getInt("cardId").toString(),
                            item.getInt("hostId").toString(),
                            1
                        )
                    )
                }
            }
        }
    }

    /**
     * An unstable client is used and closed in finally on every path, including the early null
     * return. Any exception, including one from parseSubscribedCards, is logged and makes the
     * method return null.
     */
    override fun querySubscriptionCardsFromLauncher(type: Int): MutableList<CardShowInfo>? {
        var client: ContentProviderClient? = null
        var result: MutableList<CardShowInfo>? = null
        try {
            client = context.contentResolver
                .acquireUnstableContentProviderClient(LAUNCHER_URI)
                ?: return null
            val extras = Bundle().apply {
                putInt("card_type", type)
                // -10001 asks the launcher for cards of all types
                putBoolean("is_req_all_cards", type == -10001)
            }
            DebugLog.logDebug(LOG_TAG, "querySubscriptionCardsFromLauncher start call provider")
            // The launcher answers a provider call, not a query, and its reply is parsed by
            // parseSubscribedCards.
            val response =
                client.call("req_subscribed_cards", null, extras)
            result = parseSubscribedCards(response)
        } catch (e: Exception) {
            DebugLog.logError(
                LOG_TAG,
                "querySubscriptionCardsFromLauncher fail: ${e.message}"
            )
        } finally {
            client?.close()
        }

        return result
    }

    override fun querySubscriptionCardsFromAssist(type: Int): MutableList<CardShowInfo>? {
        var client: ContentProviderClient? = null
        var result: MutableList<CardShowInfo>? = null
        try {
            client = context.contentResolver
                .acquireUnstableContentProviderClient(SUBSCRIPTION_URI)
                ?: return null
            val extras = Bundle().apply {
                putInt("type", type)
            }
            DebugLog.logDebug(LOG_TAG, "querySubscriptionCardsFromAssist start call provider")
            // Setting the class loader lets the returned bundle unparcel CardShowInfo objects
            // directly. Without it, reading the result list would fail, and that failure ends up
            // as a logged exception and a null result.
            val response =
                client.call("querySubscriptionCards", null, extras)?.apply {
                    classLoader = CardShowInfo::class.java.classLoader
                }
            result = response?.getParcelableArrayList("result")
        } catch (e: Exception) {
            DebugLog.logError(
                LOG_TAG,
                "querySubscriptionCardsFromAssist fail: ${e.message}"
            )
        } finally {
            client?.close()
        }

        return result
    }

    /**
     * An empty list skips the executor's database work and the log entirely.
     */
    override suspend fun removeCardDisplayInfo(removeList: List<CardServiceDisplayEntity>) {
        withContext(ExecutorProvider.getCardExecutor()) {
            if (removeList.isNotEmpty()) {
                DebugLog.logDebugLazy(LOG_TAG) {
                    "removeCardDisplayInfo: $removeList"
                }
                runWithDatabaseRecovery(this@CardServiceDisplayDataRepository) { displayDao.deleteAll(removeList) }
            }
        }
    }

    override suspend fun getAllCards(): List<CardServiceDisplayEntity> =
        withContext(ExecutorProvider.getCardExecutor()) {
            // runWithDatabaseRecovery returns null when both attempts fail, so a database failure
            // is reported as an empty list rather than an error.
            runWithDatabaseRecovery(this@CardServiceDisplayDataRepository) { displayDao.getAll() }
                    as List<CardServiceDisplayEntity>?
                ?: emptyList()
        }

    override suspend fun getAllCardsByType(
        type: Int
    ): List<CardServiceDisplayEntity> =
        withContext(ExecutorProvider.getCardExecutor()) {
            // Same null-to-empty fallback as getAllCards, so callers cannot tell a failed query
            // from a type with no cards.
            runWithDatabaseRecovery(this@CardServiceDisplayDataRepository) {
                displayDao.findByType(type)
            } as List<CardServiceDisplayEntity>? ?: emptyList()
        }

    override suspend fun updateOrAddCardDisplayInfo(
        updateList: List<CardServiceDisplayEntity>
    ) {
        withContext(ExecutorProvider.getCardExecutor()) {
            // An empty list is ignored, so nothing is written or logged.
            if (updateList.isNotEmpty()) {
                DebugLog.logDebugLazy(LOG_TAG) {
                    "updateOrAddCardDisplayInfo: $updateList"
                }
                runWithDatabaseRecovery(this@CardServiceDisplayDataRepository) { displayDao.insertAll(updateList) }
            }
        }
    }

    override suspend fun deleteCardDisplay(cardTypeId: String, bizId: String, bizName: String) {
        withContext(ExecutorProvider.getCardExecutor()) {
            // Unlike the list-based methods there is no empty-input guard. Any result or failure
            // from the delete is discarded after recovery.
            runWithDatabaseRecovery(this@CardServiceDisplayDataRepository) {
                displayDao.deleteByKey(
                    cardTypeId,
                    bizId,
                    bizName
                )
            }
        }
    }
}
