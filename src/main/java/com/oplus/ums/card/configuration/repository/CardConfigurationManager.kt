/*
 * Triggers card-config loading from a cached scanner, an RPK scanner and a cloud service, keeps
 * the latest config result in a BehaviorSubject, and answers config queries and developer-preview
 * requests. Collaborators are resolved lazily through Koin after init has loaded the app module.
 * The first call to refresh wires the subscriptions, restores OCS timestamps and starts scanning
 * and server fetches; every later call only republishes. Lookups by name, count and single type
 * read the latest subject value, while queryCards and getCardConfigsByType go straight to the
 * repository.
 */
package com.oplus.ums.card.configuration.repository

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import app.card2.CardConfigRepository2
import app.card2.CardController
import app.card2.Result2
import app.card2.isSuccessWithData
import app.card2.isSuspendingWithData
import app.cardconfig.coroutine.CardConfigCoroutines
import app.card.util.CardPrefs
import cardprefs.shouldRequestServer
import app.card.cloud.ApiServiceProvider
import com.oplus.ums.card.common.observer.CardController as CardObserverController
import com.oplus.ums.card.common.observer.CardObserverSource
import com.oplus.ums.card.common.track.CardConfigMonitor
import com.oplus.ums.card.configuration.CardConfig
import com.oplus.ums.card.configuration.CardConfigExtra
import com.oplus.ums.card.configuration.data.Constant
import com.oplus.ums.card.configuration.data.convert.CardConfigMapper
import com.oplus.ums.card.configuration.data.vo.PreviewArgBean
import com.oplus.ums.card.configuration.data.vo.PreviewResultCode
import com.oplus.ums.card.configuration.di.MainKoinModule
import com.oplus.ums.card.configuration.repository.cloud.CloudCardConfigStore
import com.oplus.ums.card.configuration.repository.local.impl.CachedScanner
import com.oplus.ums.card.configuration.repository.local.impl.RpkCachedScanner
import com.oplus.ums.card.middle.ocs.OCSCache
import card.config.CardConfigService
import card.config.LocalCardConfigRepo
import card.config2.DevCardCache
import app.cardconfig.CardConfigRepository2 as ExtraConfigRepository
import card.config.CardConfigSubscribeLambda
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.BehaviorSubject
import app.util2.JsonUtils
import java.util.Base64
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import app.log2.CardLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import io.reactivex.schedulers.Schedulers
import app.scheduler.SchedulerProvider
import app.auth.FilterSource
import com.oplus.ums.card.middle.login.LoginManagerUtils

private const val TAG = "CardConfigurationManager"

class CardConfigurationManager : CardConfigRepository2, CardController, KoinComponent {

    /**
     * Every collaborator is injected lazily, so none is resolved until first use, which comes
     * after init has loaded MainKoinModule.appModule.
     */
    private val cachedScanner: CachedScanner by inject()
    private val rpkCachedScanner: RpkCachedScanner by inject()
    private val configRepository: CardConfigService by inject()
    private val cloudRepository: ApiServiceProvider by inject()
    private val threadScheduler: FilterSource by inject()
    private val serviceIdProvider: SchedulerProvider by inject()
    /**
     * Held as the Lazy itself, so the extras repository is only resolved when observeExtras reads
     * value.
     */
    internal val extraConfigSource: Lazy<ExtraConfigRepository> = inject()
    private val cloudConfigStore: CloudCardConfigStore by inject()
    private val appContext: Context by inject()

    /**
     * As a BehaviorSubject it replays the most recent result to each new subscriber, and
     * getCardConfigs reads it synchronously through value.
     */
    internal val configResultSubject = BehaviorSubject.create<Result2<List<CardConfig>>>()
    /**
     * Guards the one-time setup in refresh; nothing shown resets it, so the setup runs at most
     * once per instance.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Holds the observer from refresh that fetches from the server on each true initialization
     * signal; it stays null before the first refresh or when shouldRequestServer returned false.
     */
    internal var requestSubscription: LambdaObserver<*>? = null

    init {
        CardLog.d(TAG, "initial...")
        // Runs before any injected property is read, so the definitions in this module are
        // available when the lazy delegates above first resolve.
        loadKoinModules(MainKoinModule.appModule)
        CardLog.d(TAG, "initial over...")
    }

    override fun isActive(): Boolean = configRepository.hasCloudCardConfigs()

    override fun refresh() {
        // compareAndSet lets only the first caller run the setup, even if two threads call refresh
        // at once; every later call falls through to publishCardConfigs.
        if (initialized.compareAndSet(false, true)) {
            CardLog.d(TAG, "initImpl: start")
            // Repository results are delivered on the main scheduler to a consumer built around
            // this manager; errors are only logged.
            configRepository.observeCardConfigs()
                .observeOn(serviceIdProvider.getMainScheduler())
                .subscribe(
                    LambdaObserver<Result2<List<CardConfig>>>(
                        io.reactivex.functions.Consumer(CardConfigSubscribeLambda(this)),
                        { CardLog.e(TAG, "initImpl: observe card configs error: $it") },
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                    )
                )
            // Each state emission triggers a full rescan, server reload and card reset through
            // requestUpdateConfig.
            threadScheduler.observeState()
                .subscribe { requestUpdateConfig() }

            // Restores OCS cache entries stored as comma separated "key-value" pairs.
            val prefRet = CardPrefs.getString("ocs_key")
            // The stored value is Base64-encoded UTF-8 text; blank decoded text skips the restore
            // entirely.
            val prefData = String(Base64.getDecoder().decode(prefRet), Charsets.UTF_8)
            CardLog.debugLazy("OCSCache") { "loadPrefData: $prefData" }
            if (!prefData.isBlank()) {
                prefData.split(",").forEach { item ->
                    runCatching {
                        // Example: "a-5,b-7" gives a→5 and b→7. An item without a dash fails on
                        // parts[1], and "a-x" fails in toLong; either is logged and skipped while
                        // other items still load. Only the first two dash-separated parts are
                        // used.
                        val parts = item.split("-")
                        OCSCache.timestamps.put(parts[0], parts[1].toLong())
                    }.onFailure {
                        CardLog.e("OCSCache", "loadPrefData, load exception while: $it")
                    }
                }
                CardLog.debugLazy("OCSCache") { "loadPrefData finish" }
            }
            CardLog.i("OCSCache", "init finish!")

            // Observers are reset before the first scan is started below.
            registerBasicObservers()
            requestCardConfigsFromScan()
            CardConfigMonitor.trackChannel(4)
            // The server fetch waits until the repository reports initialized; filter drops false
            // emissions, and each true emission launches another fetch.
            if (shouldRequestServer()) {
                val observer = LambdaObserver<Any>(
                    { requestCardConfigsFromServer() },
                    { CardLog.e(TAG, "initImpl: observe changes error: $it") },
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
                )
                configRepository.observeInitialized()
                    .observeOn(Schedulers.io())
                    .filter { it }
                    .subscribe(observer)
                requestSubscription = observer
            } else {
                CardLog.d(TAG, "initImpl end: do not request server")
            }
        } else {
            publishCardConfigs()
        }
    }

    private fun registerBasicObservers() {
        // Resolved through Koin as local delegates, so each is looked up when first read within
        // this call.
        val observerRegistry: CardObserverController by inject()
        val localRepo: LocalCardConfigRepo by inject()
        val cardObserverSource: CardObserverSource by inject()
        observerRegistry.reset()
        cardObserverSource.reset()
        LoginManagerUtils.loginService?.reset()
        // clearLocalConfig registers the local repo's change listeners on its handlers, as the
        // reset calls do for the other two.
        localRepo.clearLocalConfig()
    }

    // "getAllDataFromServer"
    override fun importCards() {
        requestCardConfigsFromServer()
    }

    fun requestCardConfigsFromServer() {
        CardLog.d(TAG, "requestCardConfigsFromServer ")
        // launch returns at once; the server call runs in the multi scope and no result reaches
        // the caller.
        CardConfigCoroutines.getMultiScope().launch {
            cloudRepository.getAllDataFromServer()
        }
    }

    // "requestScanCard"
    override fun clearCards() {
        requestCardConfigsFromScan()
    }

    fun requestCardConfigsFromScan() {
        CardLog.d(TAG, "requestCardConfigsFromScan. ")
        // cachedScanner scans inside a single-scope coroutine while rpkCachedScanner.scan runs on
        // the calling thread; the two are not ordered against each other.
        val repo = this.cachedScanner
        CardConfigCoroutines.getSingleScope().launch {
            repo.scan()
        }
        rpkCachedScanner.scan()
    }

    fun isDevOpen(): Boolean {
        return runCatching {
            // A null Bundle or missing message yields false, and any thrown exception, such as an
            // unknown provider authority, is logged and also yields false; only the exact text
            // "on" enables debugging.
            val message = appContext.contentResolver.call(
                Uri.parse("content://com.oplus.pantanal.ums.previewDebug/getSwitchStatus"),
                "getSwitchStatus",
                null,
                null
            )?.getString("message")
            CardLog.d(TAG, "isDevOpen $message")
            message == "on"
        }.onFailure {
            CardLog.e(TAG, "isDevOpen $it")
        }.getOrDefault(false)
    }

    /**
     * Synchronized on this instance together with getLastError, so a preview push and a dev-cache
     * clear never run concurrently.
     */
    @Synchronized
    override fun validateCard(rawJson: String?): Pair<Int, String> {
        if (!isDevOpen()) {
            return Pair(PreviewResultCode.INVOKE_FAILED.code, "Debugging status is closed")
        }

        // Default answer for null rawJson, a parse failure or a parsed bean without cardConfig;
        // only a non-null cardConfig replaces it.
        var result = PreviewResultCode.INVALID_PARAMS.code to "Arg is empty or Json parsing failed"

        val previewArg = rawJson?.runCatching {
            JsonUtils.parse(this, PreviewArgBean::class.java)
        }?.onFailure {
            CardLog.e("DevCache", "getRawCardConfigPOFromJson json error:" + it.message)
        }?.getOrNull()
        CardLog.d(TAG, "sendCardConfigData->$previewArg")

        previewArg?.cardConfig?.let {
            CardLog.d("CloudCardConfigStore", "notifyDataChangeForDev")
            // The preview config is pushed into the cloud store's raw config subject with no
            // checks beyond the JSON parse.
            cloudConfigStore.rawConfigSubject.onNext(it)
            result = PreviewResultCode.SUCCEED.code to "successful"
        }

        return result
    }

    // "clearDevCardConfigData"
    @Synchronized
    override fun getLastError(): Pair<Int, String> {
        // With a non-empty dev cache, "dev_key" is cleared and a server reload is launched,
        // returning SUCCEED before the reload finishes; with an empty cache nothing changes and
        // INVOKE_FAILED is returned.
        return if (DevCardCache.getDevDataCache().isNotEmpty()) {
            CardPrefs.putString("dev_key", "")
            requestCardConfigsFromServer()
            CardLog.d(TAG, "clearDevCardConfigData->done")
            PreviewResultCode.SUCCEED.code to "successful"
        } else {
            CardLog.d(TAG, "clearDevCardConfigData->DevCache empty")
            PreviewResultCode.INVOKE_FAILED.code to "failure"
        }
    }

    // "requestUpdateCard"
    override fun close() {
        requestUpdateConfig()
    }

    fun requestUpdateConfig() {
        CardLog.d(TAG, "requestUpdateConfig.")
        // The cached scan gets its own single-scope coroutine and is not awaited, so resetCards
        // may run before it finishes; resetCards does follow the getAllDataFromServer(0) call
        // within this coroutine.
        CardConfigCoroutines.getMultiScope().launch {
            val repo = cachedScanner
            CardConfigCoroutines.getSingleScope().launch {
                repo.scan()
            }
            rpkCachedScanner.scan()
            cloudRepository.getAllDataFromServer(0)
            configRepository.resetCards()
        }
    }

    override fun isLoaded(): Boolean = cloudRepository.hasReqSucFromServer()

    // ".../queryCardConfigList/{position}/{limit}": the page index and the page size
    override fun queryCards(cursor: Int, initialSize: Int): Cursor {
        // Caps the page size: a request for 8000 rows asks the repository for 5000, while 20 stays
        // 20; smaller values, including zero or negative ones, pass through unchanged.
        val queryCount = if (initialSize >= 5000) {
            5000
        } else {
            initialSize
        }
        val result = MatrixCursor(Constant.queryCardConfigsCursorKeys)
        // Arguments go as (size, page index), the reverse of this method's parameters; the pair's
        // second value is the total count, returned in the cursor extras as "totalNumber".
        val repoQueryResult = configRepository.getCardConfigPage(queryCount, cursor)
        repoQueryResult.first.forEach { cardConfigEntity ->
            result.addRow(Constant.getQueryCardConfigsCursorValues(cardConfigEntity))
        }
        result.extras = Bundle().apply {
            putInt("totalNumber", repoQueryResult.second)
        }
        return result
    }

    // "publishCardConfigs"
    override fun stopController() {
        publishCardConfigs()
    }

    fun publishCardConfigs() {
        CardLog.d(TAG, "publishCardConfigs: ")
        configRepository.refresh()
    }

    // Card configs carried by the latest result, or null when there is none.
    private fun getCardConfigs(): List<CardConfig>? {
        val result = configResultSubject.value ?: return null
        return when {
            // Both Success and Suspending results carry usable data, so data held while still
            // loading is served too; any other state gives null.
            result.isSuccessWithData() -> (result as Result2.Success<List<CardConfig>>).data
            result.isSuspendingWithData() -> (result as Result2.Suspending<List<CardConfig>>).data
            else -> null
        }
    }

    override fun getCardConfigsByType(type: Int): List<CardConfig> {
        // Unlike the other lookups, this maps repository entities rather than reading the cached
        // subject value.
        return configRepository.getCardConfigEntityByType(type).map {
            CardConfigMapper.transform(it)
        }
    }

    override fun getCardConfigsByName(serviceId: String): List<CardConfig> {
        // Returns an empty list, not null, when there is no usable result or no config has the
        // given serviceId.
        return getCardConfigs()?.filter {
            it.serviceId == serviceId
        }.orEmpty()
    }

    override fun getCardConfigCount(): Int = getCardConfigs()?.size ?: 0

    /**
     * Returns the first config with a matching type, or null when none matches or no result is
     * available.
     */
    override fun getCardConfig(type: Int): CardConfig? = getCardConfigs()?.find {
        it.type == type
    }

    /**
     * The subject itself is returned, so a new subscriber receives the latest result immediately
     * on subscribe.
     */
    override fun observeCardConfigs(): BehaviorSubject<Result2<List<CardConfig>>> = configResultSubject

    override fun reset() {
        // Same server fetch as requestCardConfigsFromServer, without its log line.
        CardConfigCoroutines.getMultiScope().launch {
            cloudRepository.getAllDataFromServer()
        }
    }

    override fun refreshController() {
        configRepository.clearCache()
    }

    override fun observeExtras(): BehaviorSubject<Result2<List<CardConfigExtra>>> {
        // Reading value resolves the extras repository on first use; later calls reuse that
        // instance.
        return extraConfigSource.value.observeExtras()
    }

}
