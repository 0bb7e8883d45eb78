/*
 * Keeps the in-memory list of card configurations fed by several card sources, and publishes it to
 * observers as Result2 values. At construction the database cache is loaded and published. Ten
 * seconds after that load settles, the repository subscribes to the merged provider streams and to
 * the cloud store. Every SourceCardConfig they emit goes through onCardSourceUpdated, which
 * replaces that source's slice of the cache, records hidden cards, and calls applyCardConfigs when
 * the list changed. applyCardConfigs swaps the cache, publishes it and schedules a debounced
 * database rewrite. Readers page through the cache with getCardConfigPage, which also stores
 * maintenance cards as extras.
 */
package com.oplus.ums.card.configuration.repository.local

import fenlator.BaseFenlaTor
import cardtype.PackageTypes
import com.oplus.ums.card.common.observer.CardObserverSource
import com.oplus.ums.card.configuration.CardConfig
import com.oplus.ums.card.configuration.data.CardConfigDao
import com.oplus.ums.card.configuration.data.CloudCardConfigDao
import com.oplus.ums.card.configuration.data.CloudCardConfigTableAdapter
import com.oplus.ums.card.configuration.data.convert.CardConfigMapper
import com.oplus.ums.card.configuration.data.convert.CardConfigPOMapper
import com.oplus.ums.card.configuration.data.convert.DtoAssembler
import com.oplus.ums.card.configuration.data.entity.SourceCardConfig
import com.oplus.ums.card.configuration.data.po.CardConfigPO
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.data.vo.CardConfigExtraVO
import com.oplus.ums.card.configuration.data.vo.toCardConfigExtra
import com.oplus.ums.card.configuration.repository.cloud.CloudCardConfigStore
import com.oplus.ums.card.configuration.repository.local.proxy.ContentCardProviderProxy
import com.oplus.ums.card.configuration.repository.local.proxy.OperationWidgetProviderProxy
import com.oplus.ums.card.configuration.repository.local.proxy.DraneMexCardProviderProxy
import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy
import com.oplus.ums.card.configuration.repository.local.proxy.StaticCardProviderProxy
import app.cardconfig.coroutine.CardConfigCoroutines
import app.cardconfig.CardConfigRepository2
import feature.FeatureSwitches
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import card.display.LogUtil
import card.config.LocalCardConfigRepo
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import app.scheduler.IoSchedulerProvider
import app.scheduler.SchedulerProvider
import card.config.CardConfigService
import app.card2.SeedingStateSource
import app.card2.Result2
import app.card2.isSuccessWithData
import app.card2.isSuspendingWithData
import tracker.CardConfigTracker
import app.cardconfig.sync.UpdateTypeNames
import app.card.util.CollectionUtils
import util.OperatorUtil

/**
 * Most stream callbacks observe on the main scheduler, while the debounced persist coroutine
 * snapshots cachedConfigs from another scope; the cache is therefore a copy-on-write list, so the
 * snapshot never sees a half-updated iterator.
 */
class CardConfigRepository :  CardConfigService,KoinComponent{

    internal val cardConfigDao: CardConfigDao by inject()

    private val cloudCardConfigDao: CloudCardConfigDao by inject()

    private var sourceSubscription: Disposable? = null


    /**
     * Timer that republishes with triggerType 3 at the next maintenance start or end; each
     * triggerType 3 publish cancels it and may schedule a new one.
     */
    private var maintainJob: Job? = null

    /**
     * Receives true once the database load finishes or fails. It replays that value to late
     * subscribers of observeInitialized and also drives the debounced start of the source
     * subscriptions in init.
     */
    private val dataScanStateSubject = BehaviorSubject.create<Boolean>()

    override fun observeInitialized(): Observable<Boolean> {
        return dataScanStateSubject
    }

    /**
     * 缓存的卡片配置列表
     */
    internal val cachedConfigs = CopyOnWriteArrayList<CardConfigPO>()

    /**
     * Replays the most recent published Result2 to each new subscriber of observeCardConfigs.
     */
    private val cardConfigsSubject = BehaviorSubject.create<Result2<List<CardConfig>>>()

    private val schedulerProvider: SchedulerProvider by inject()
    private val ioSchedulerProvider: IoSchedulerProvider by inject()
    private val hiddenCardObserver: CardObserverSource by inject()

    private val staticProvider: StaticCardProviderProxy by inject()
    private val draneMexProvider: DraneMexCardProviderProxy by inject()
    private val contentProvider: ContentCardProviderProxy by inject()
    private val seedingProvider: SeedingCardProviderProxy by inject()
    private val operationWidgetProvider: OperationWidgetProviderProxy by inject()

    // created with the repository, so it stores the first server result even before the sources are subscribed
    private val cloudCardStore: CloudCardConfigStore = get()
    private val cardConfigRepository2: CardConfigRepository2 by inject()

    /**
     * Resolved on first use; onCardSourceUpdated pushes true into it when source 0 reports a list
     * equal to the cache.
     */
    private val dataScanStateObservable: BehaviorSubject<Boolean>? by lazy {
        inject<SeedingStateSource>().value?.observeSeedingState()
    }

    private val cardConfigTracker: CardConfigTracker by inject()

    // 尚未上报过数据的来源
    private val enabledSourceIds = CopyOnWriteArrayList(mutableListOf(0, 1, 2, 3).apply {
        // Source 4 is tracked only when seedingProvider is also in providers, so every tracked
        // source can report and empty the list; publishCardConfigsChange emits Success only once
        // it is empty.
        if (!FeatureSwitches.isCardGlobalDragSupported()) add(4)
    })

    private val cardsRefreshSubject = PublishSubject.create<Boolean>()

    /**
     * Disposed by startSourceSubscriptions, so the debounced start runs at most once through this
     * observer.
     */
    private var initObserver: Disposable? = null

    /**
     * Shared by subscribeMergedSources and the cloud store, so both see the same provider set; the
     * seeding provider is appended last and only under the same switch as source id 4.
     */
    private val providers: List<BaseFenlaTor> by lazy {
        mutableListOf<BaseFenlaTor>(
            staticProvider,
            draneMexProvider,
            contentProvider,
            operationWidgetProvider
        ).apply {
            if (!FeatureSwitches.isCardGlobalDragSupported()) add(seedingProvider)
        }
    }

    /**
     * 初始化仓库，加载和监听数据源
     */
    init {
        LogUtil.d(LOG_TAG, "init: ")

        // The database cache is loaded first, so any stored configs are published before any live
        // source reports.
        loadCardConfigs()

        // 本地缓存加载完成后延迟订阅各数据源
        initObserver = dataScanStateSubject
            .observeOn(schedulerProvider.getMainScheduler())
            .debounce(10, TimeUnit.SECONDS)
            .subscribe(
                {
                    LogUtil.i(LOG_TAG, "dataScanState: $it")
                    // debounce waits until 10 s pass with no new scan-state value. The error
                    // branch also starts the subscriptions, so an upstream error does not leave
                    // the sources unsubscribed.
                    startSourceSubscriptions()
                }, { e ->
                    LogUtil.e(LOG_TAG, "dataScanState e = ${e.message}")
                    startSourceSubscriptions()
                })

        cardConfigTracker.start()

        LogUtil.i(LOG_TAG, "not support operation config")

        // A true value republishes the current cache through refresh; false is ignored.
        inject<LocalCardConfigRepo>().value.observeInitialized()
            .observeOn(schedulerProvider.getMainScheduler())
            .subscribe({ changed ->
                if (changed) refresh()
            }, { e ->
                LogUtil.e(LOG_TAG, "observeChanges e = ${e.message}")
            })

        // Pending package updates republish the cache, but only while it is not empty, because
        // refresh would otherwise only log.
        subscribePackageChange4Ocs()
    }

    /**
     * 从数据库加载缓存的卡片配置
     */
    private fun loadCardConfigs() =
        Observable.fromCallable {
            // Read on the scheduler from ioSchedulerProvider; the result is handled on the main
            // scheduler.
            cardConfigDao.getCardConfigEntities()
        }.subscribeOn(ioSchedulerProvider.getMainScheduler())
            .observeOn(schedulerProvider.getMainScheduler())
            .subscribe(
                { configs ->
                    LogUtil.i(LOG_TAG, "loadCardConfigs: ${configs.size}")
                    // An empty table skips the publish, which would return early anyway. Triggered
                    // this way the publish carries triggerType 0, so no maintenance timer is set.
                    if (configs.isNotEmpty()) {
                        cachedConfigs.addAll(configs)
                        publishCardConfigsChange(false, 0)
                    }
                    // true is emitted on both success and failure, so startup continues even with
                    // no cache or a failed read.
                    dataScanStateSubject.onNext(true)
                },
                { e ->
                    LogUtil.e(LOG_TAG, "loadCardConfigs e = ${e.message}")
                    dataScanStateSubject.onNext(true)
                }
            )

    private fun subscribePackageChange4Ocs() =
        inject<CardObserverSource>().value.getPendingUpdates()
            .observeOn(schedulerProvider.getMainScheduler())
            .filter { cachedConfigs.isNotEmpty() }
            .subscribe({
                LogUtil.i(LOG_TAG, "subscribePackageChange4Ocs: $it")
                refresh()
            }, {
                LogUtil.e(LOG_TAG, "subscribePackageChange4Ocs e = ", it)
            })

    /**
     * 订阅各数据源与云端配置，并结束初始化等待
     */
    private fun startSourceSubscriptions() {
        // Order: provider streams first, then the init observer is released, then cloud configs.
        // Both feed onCardSourceUpdated on the main scheduler.
        sourceSubscription = subscribeMergedSources()
        initObserver?.dispose()
        subscribeCloudConfigs()
    }

    // ==================== RawCardConfigPO 公共转换方法 ====================

    /**
     * 批量转换 RawCardConfigPO → CardConfigPO（含显示区域补全）
     */
    private fun convertRawCardConfigs(
        rawConfigs: List<RawCardConfigPO>,
        sourceId: Int
    ): List<CardConfigPO> {
        // 1) 按 (type, name, packageName) 去重
        val uniqueRawConfigs = rawConfigs.groupBy { it.type to it.name to it.packageName }
            .map { (_, list) -> list.first() }

        // 2) 权限校验
        val filteredRaw = DtoAssembler.filterByPermissions(uniqueRawConfigs, sourceId)

        // Reported once per conversion after the permission filter, even when that filter leaves
        // nothing. Deduplication keeps the first of each (type, name, packageName) group; two raw
        // entries for type 41 in one package become one.
        cardConfigTracker.onSourceUpdated()

        // 3) Raw → CardConfigPO
        val converted = CardConfigPOMapper.transform(filteredRaw, emptyList()).toMutableList()

        // 4) 服务卡及指定类型的卡片补全显示区域
        return if (!OperatorUtil.isOperatorVersion() && FeatureSwitches.isGlobalDisplayAreaEnabled()) {
            // Every entry of category 3, or whose type is in packageTypes, gets display-area bits
            // 1 and 2 ORed in. For example, displayArea 0 becomes 3; other entries pass through
            // unchanged.
            converted.map {
                val noArea = (it.displayArea and 1) == 0 && (it.displayArea and 2) == 0
                if ((noArea || it.displayArea != 0) && (it.category == 3 || packageTypes.contains(it.type))) {
                    it.copy(displayArea = it.displayArea or 2 or 1)
                } else {
                    it
                }
            }
        } else {
            converted
        }
    }

    private fun listForSource(
        sourceId: Int, bySourceId: MutableMap<Int, MutableList<CardConfigPO>>
    ): MutableList<CardConfigPO> =
        bySourceId.getOrPut(SourceCardConfig.sourceMap[sourceId] ?: 0) { mutableListOf() }


    /**
     * 订阅云端卡片配置变化。
     */
    private fun subscribeCloudConfigs() =
        cloudCardStore.observeSourceConfigs(providers)
            .observeOn(schedulerProvider.getMainScheduler())
            .subscribe( { sourceCardConfig ->
                // 云端有数据时，更新本地仓库
                onCardSourceUpdated(sourceCardConfig, 2)
            }, {
                LogUtil.e(LOG_TAG, "subscribeCloudConfigs: error: ", it)
            })

    /**
     * Called with triggerType 2 for cloud data and 4 for provider data. Each call replaces the
     * whole slice of the cache owned by data.from, rather than merging individual cards into it.
     */
    fun onCardSourceUpdated(data: SourceCardConfig, triggerType: Int) {
        val sourceId = data.from
        LogUtil.debugLazy(LOG_TAG) { "onCardSourceUpdated from=$sourceId, config=$data" }

        // true only the first time a given source reports, because the id is removed from the list
        // then.
        val sourceRemoved = enabledSourceIds.remove(sourceId)

        val newConfigs = cachedConfigs.toMutableList()
        // Removes old entries whose category maps through sourceMap to this source. A category
        // missing from sourceMap yields null, so its entries always stay.
        newConfigs.removeAll { SourceCardConfig.sourceMap[it.category] == sourceId }
        LogUtil.i(LOG_TAG, "onCardSourceUpdated($sourceId): current cache size = ${cachedConfigs.size}, data = ${cachedConfigs.map { it.type }}")

        // 转换 RawCardConfigPO → CardConfigPO（去重+权限校验+转换）
        val allConfigs = convertRawCardConfigs(data.data, sourceId)

        // 加载隐藏列表，记录被隐藏的卡片
        val hiddenPackages = hiddenCardObserver.getCardIds()

        LogUtil.debugLazy(LOG_TAG) { "hidden=$hiddenPackages" }
        val hiddenIds = mutableListOf<CardConfigExtraVO>()
        val visibleConfigs = mutableListOf<CardConfigPO>()
        allConfigs.forEach {
            // A card is hidden if either its package name or the package id derived from its type
            // is in the hidden list.
            val visible = !hiddenPackages.contains(it.packageName) &&
                    !hiddenPackages.contains(PackageTypes.toPackageId(it.type))
            if (!visible) {
                hiddenIds.add(CardConfigExtraVO(it.type, it.packageName, 1))
            }
            if (visible) {
                visibleConfigs.add(it)
            }
        }
        // Hidden cards are saved as extras with value 1 under this source and are kept out of the
        // cache.
        cardConfigRepository2.saveExtras(hiddenIds, sourceId)

        // 与已有配置合并。
        newConfigs.addAll(visibleConfigs)

        info@ LogUtil.i(LOG_TAG, "onCardSourceUpdated($sourceId): after update size = ${newConfigs.size}, data = ${newConfigs.map { it.type }}")

        // Compared ignoring order, so a source that returns the same cards in a new order does not
        // trigger a publish or a database write.
        val configsUnchanged = CollectionUtils.equalsIgnoreOrder(newConfigs, cachedConfigs)
        LogUtil.debugLazy(LOG_TAG) { "onCardSourceUpdated($sourceId): unchanged=$configsUnchanged, cache size=${cachedConfigs.size}" }

        // The static (0) and seeding (4) proxies are told which types are visible, both on a
        // source's first report and on any change; other sources have no proxy here.
        if (sourceRemoved || !configsUnchanged) {
            val proxy: BaseFenlaTor? = when (sourceId) {
                0 -> staticProvider
                4 -> seedingProvider
                else -> null
            }
            proxy?.updateValidTypes(visibleConfigs.map { it.type })
        }

        if (!configsUnchanged) {
            LogUtil.i(LOG_TAG, "onCardSourceUpdated($sourceId), configs(${newConfigs.size}): ${newConfigs.map { it.type }}")
            // The only path in this method that changes the cache; a first report equal to the
            // cache does not publish here.
            applyCardConfigs(newConfigs, triggerType)
        } else if (sourceId == 0) {
            LogUtil.d(LOG_TAG, "dataScanStateObservable value update true")
            // An unchanged report from source 0 still signals the seeding state. runCatching keeps
            // an exception from onNext inside this callback.
            runCatching {
                dataScanStateObservable?.onNext(true)
            }.onFailure { e ->
                LogUtil.e(LOG_TAG, "dataScanStateObservable onNext e = ${e.message}")
            }
        }
    }

    /**
     * 获取卡片配置列表（带分页）
     * @param pageSize 每页大小
     * @param pageIndex 页码（从 0 开始）
     * @return 卡片配置列表
     */
    override fun getCardConfigPage(
        pageSize: Int,
        pageIndex: Int
    ): Pair<List<CardConfig>, Int> {
        // Works on a mapped snapshot of the cache; the cache itself is not modified.
        val srcCards: List<CardConfig> = CardConfigMapper.transform(cachedConfigs)

        val maintainCards = mutableListOf<CardConfig>()
        val normalCards = mutableListOf<CardConfig>()
        for (card in srcCards) {
            if (card.cardMaintain != null) {
                LogUtil.i(LOG_TAG, "getCardConfigs remove:$card")
                maintainCards.add(card)
            } else {
                normalCards.add(card)
            }
        }

        // Cards with cardMaintain set are left out of the pages and saved as extras with value 18,
        // grouped by source id. Cards whose category has no sourceMap entry, or whose source id is
        // outside 0 to 4, are skipped.
        if (maintainCards.isNotEmpty()) {
            val cardTypes = HashMap<Int, MutableList<CardConfigExtraVO>>()

            maintainCards.forEach { card ->
                val sourceId = SourceCardConfig.sourceMap[card.category] ?: return@forEach
                when (sourceId) {
                    0, 1, 2, 3, 4 -> {
                        addExtra(sourceId, cardTypes, card)
                    }
                }
            }

            cardTypes.forEach { (sourceId, ints) ->
                LogUtil.d(LOG_TAG, "updateExtra:SOURCE:$sourceId,size:${ints.size}")
                cardConfigRepository2.saveExtras(ints, sourceId)
            }
        }
        // 在内存中分页
        val total = normalCards.size
        // Ceiling division, so pageSize must be above zero. Example: 25 cards, pageSize 10 gives
        // pageCount 3. Indexes 0 and 1 return 10 cards, index 2 returns cards 20 to 24, and index
        // 3 returns an empty list.
        val pageCount = if (total % pageSize == 0) total / pageSize else total / pageSize + 1

        LogUtil.debugLazy(LOG_TAG) { "getCardConfigs pageSize:$pageSize,pageIndex:$pageIndex,size:$total,pageCount:$pageCount" }
        val result: List<CardConfig> = when {
            // With no normal cards pageCount is 0, so index 0 falls to the empty branch. The
            // returned total always counts all normal cards, not just the page.
            pageIndex < pageCount - 1 -> normalCards.subList(
                pageIndex * pageSize,
                pageIndex * pageSize + pageSize
            )

            pageIndex == pageCount - 1 -> normalCards.subList(
                pageIndex * pageSize, total
            )

            else -> {
                LogUtil.d(LOG_TAG, "getCardConfigs pageIndex: exceeded maximum number of pages")
                emptyList()
            }
        }
        LogUtil.debugLazy(LOG_TAG) { "getCardConfigs result: ${result.size}" }

        return Pair(result, total)
    }

    internal var persistJob: Job? = null

    /**
     * 防抖版本，1 秒延迟
     */
    @Synchronized
    private fun persistCardConfigCacheDebounce() {
        // Each call cancels any pending write and restarts the 1 s delay. Three applies within a
        // second lead to a single database write of the latest cache.
        if (persistJob?.isActive == true) {
            persistJob?.cancel()
        }
        persistJob = CardConfigCoroutines.getMultiScope().launch {
            delay(1000L)
            // Locks on the same monitor as the @Synchronized method, so clearing persistJob cannot
            // race with a new call. The snapshot is taken after the delay, so the write sees the
            // latest cache.
            synchronized(this@CardConfigRepository) {
                persistJob = null
                val configsToSave = cachedConfigs.toList()
                LogUtil.i(LOG_TAG, "persistCardConfigCacheImpl:${configsToSave.size}")
                cardConfigDao.deleteAndInsertInTransaction(configsToSave)
                LogUtil.debugLazy(LOG_TAG) { "persistCardConfigCacheImpl done:${configsToSave.size}" }
            }
        }
    }

    fun publishCardConfigsChange(
        maintainUpdate: Boolean, triggerType: Int
    ) {
        val currentConfigs = cachedConfigs.toList()
        LogUtil.i(LOG_TAG, "publishCardConfigsChange: ${currentConfigs.size}, from = ${UpdateTypeNames.describeUpdateType(triggerType)}")
        // With an empty cache nothing is emitted, and no maintenance timer is set.
        if (currentConfigs.isEmpty()) return

        // Only triggerType 3 reschedules the maintenance timer. The timer calls back here with 3,
        // so the chain keeps running while boundaries remain in the future.
        if (triggerType == 3) {
            if (maintainJob?.isActive == true) {
                maintainJob?.cancel()
                maintainJob = null
            }
            val currentTimeMillis = System.currentTimeMillis()
            val cardMaintain = currentConfigs.filter {
                val isMaintain = it.cardMaintain != null
                if (isMaintain) {
                    LogUtil.d(LOG_TAG, "isCardMaintain type:${it.type},serviceId:${it.serviceId},cardMaintain:${it.cardMaintain}")
                }
                isMaintain
            }.map {
                it.cardMaintain
            }
            // A future window adds its start and end; a window in progress adds only its end; past
            // windows add nothing. Example: now 1000, one window 5000 to 9000 gives [5000, 9000].
            // The timer fires after 4000 ms, and at 5000 the list becomes [9000].
            val filterNotNull = cardMaintain.flatMap { vo ->
                when {
                    vo == null -> emptyList()
                    vo.startTime > currentTimeMillis -> listOf(vo.startTime, vo.endTime)
                    vo.endTime > currentTimeMillis -> listOf(vo.endTime)
                    else -> emptyList()
                }
            }.sortedBy { it }

            if (filterNotNull.isNotEmpty()) {
                LogUtil.d(LOG_TAG, "maintainTimeList:$filterNotNull")

                maintainJob = CardConfigCoroutines.getMultiScope().launch {
                    // 等到下一个维护时间点后重新发布
                    delay(filterNotNull.first() - currentTimeMillis)
                    publishCardConfigsChange(false, 3)
                }
            }
        }

        // Success once every tracked source has reported, or when maintainUpdate is set; otherwise
        // Suspending with the same data.
        val isSuccess = maintainUpdate || enabledSourceIds.isEmpty()

        val listConfig = CardConfigMapper.transform(currentConfigs)
        val dataChange: Result2<List<CardConfig>> = if (isSuccess) {
            Result2.Success(listConfig)
        } else {
            Result2.Suspending(listConfig)
        }
        when (maintainUpdate) {
            // The label tells whether the update came from maintainUpdate ("200") or not ("201").
            true -> dataChange.label = "200"
            else -> dataChange.label= "201"
        }

        if (LogUtil.isDebugEnabled()) {
            val data = when {
                dataChange.isSuccessWithData() -> (dataChange as Result2.Success<List<CardConfig>>).data
                dataChange.isSuspendingWithData() -> (dataChange as Result2.Suspending<List<CardConfig>>).data
                else -> null
            }
            when {
                data != null -> {
                    LogUtil.debugLazy(LOG_TAG) { "notifyDataChange: ${data.size}, label = ${dataChange.label}" }
                    data.forEach {
                        LogUtil.debugLazy(LOG_TAG) { "notifyDataChange config: $it" }
                    }
                }

                else -> LogUtil.i(LOG_TAG, "notifyDataChange: data is invalid")
            }
        }

        // BehaviorSubject keeps this value, so later observers of observeCardConfigs receive it at
        // once.
        cardConfigsSubject.onNext(dataChange)
    }

    private fun addExtra(
        sourceId: Int,
        cardTypes: HashMap<Int, MutableList<CardConfigExtraVO>>,
        card: CardConfig
    ) {
        val updated = cardTypes[sourceId] ?: mutableListOf()
        // The same card may be added more than once if it appears twice in maintainCards.
        updated.add(card.toCardConfigExtra(18))
        cardTypes[sourceId] = updated
    }

    private fun subscribeMergedSources(): Disposable {
        val mergedStreams = providers.map { provider ->
            provider.observeCards().map { sourceCardConfig ->
                LogUtil.d(LOG_TAG, "subscribeMergedSources: ${provider.javaClass.simpleName}, from = ${sourceCardConfig.from}")
                sourceCardConfig
            }
        }
        // In Observable.merge an error from any provider ends the whole merged subscription, after
        // the error is logged.
        return Observable.merge(mergedStreams)
            .observeOn(schedulerProvider.getMainScheduler())
            .subscribe(
                { sourceCardConfig ->
                    onCardSourceUpdated(sourceCardConfig, 4)
                }, {
                    LogUtil.e(LOG_TAG, "init: e = ${it.message}")
                })
    }

    /**
     * 设置卡片配置列表并发布变化
     * @param configs 卡片配置列表
     * @param triggerType 触发类型
     */
    private fun applyCardConfigs(
        configs: List<CardConfigPO>, triggerType: Int
    ) {
        // The cache is replaced before publishing, because publishCardConfigsChange reads
        // cachedConfigs, not the configs argument.
        cachedConfigs.clear()
        cachedConfigs.addAll(configs)
        cardsRefreshSubject.onNext(true)
        // triggerType 3 skips the publish; other trigger types publish at once. The database write
        // is scheduled in every case.
        when (triggerType == 3) {
            true -> Unit
            else -> publishCardConfigsChange(
                false, triggerType
            )
        }
        persistCardConfigCacheDebounce()
    }

    /**
     * Republishes the current cache with triggerType 1 without reloading any source.
     */
    override fun refresh() {
        if (cachedConfigs.isNotEmpty()) {
            publishCardConfigsChange(false, 1)
        } else {
            LogUtil.w(LOG_TAG, "publishCardConfigs, empty configs")
        }
    }

    override fun clearCache() {
        LogUtil.i(LOG_TAG, "clearCardConfigEntities, do nothing")
    }



    override fun resetCards() {
        seedingProvider.checkLocalResourcePermissions()
    }

    /**
     * Counts rows in the cloud config table, not entries in the in-memory cache.
     */
    override fun hasCloudCardConfigs(): Boolean {
        return CloudCardConfigTableAdapter.getCloudCardConfigCount() > 0
    }

    override fun observeCardConfigs(): Observable<Result2<List<CardConfig>>> {
        return cardConfigsSubject
    }

    /**
     * Reads the database directly, so it can lag the in-memory cache by up to the 1 s persist
     * debounce.
     */
    override fun getCardConfigEntityByType(type: Int): List<CardConfigPO> {
        return cardConfigDao.getCardConfigEntityByType(type)
    }

    companion object {
        private const val LOG_TAG = "CardConfigRepository"

        // 需要补全显示区域的卡片类型
        private val packageTypes = intArrayOf(1, 41, 47, 51, 57, 58)
    }
}
