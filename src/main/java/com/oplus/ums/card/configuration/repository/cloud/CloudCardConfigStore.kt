/*
 * Keeps cloud card configurations in local storage and publishes them to registered provider
 * proxies. Cloud results arrive through the subscription set up in init: they pass through
 * notifyDataChange, which rewrites the stored table in the background and emits an
 * app-limit-filtered result on cloudConfigSubject. observeSourceConfigs replays the stored configs
 * and then these emissions, and splits each list per registered proxy. getCacheOrPreset gives a
 * proxy its stored configs, or the preset configs when none are stored, together with a status
 * flag. Limit-filtered cards are saved as extras per source through the card config repository.
 */
package com.oplus.ums.card.configuration.repository.cloud

import app.card.cloud.ApiServiceProvider
import app.card.cloud.DevDataChangeHandler
import app.card.cloud.PackageChangeHandler
import app.card.cloud.PackageErrorLogger
import com.oplus.ums.card.common.observer.CardController
import app.card.filter.CardResult as CloudCardConfigResult
import com.oplus.ums.card.configuration.data.CardConfigDao
import com.oplus.ums.card.configuration.data.CloudCardConfigTableAdapter
import com.oplus.ums.card.configuration.data.entity.SourceCardConfig
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.data.vo.CardConfigExtraVO
import com.oplus.ums.card.configuration.data.vo.toCardConfigExtra
import app.card.filter.isSuccessWithData
import card.config2.AppLimitUtil
import card.config2.DevCardCache
import app.card.config2.PresetCardConfigsParser as ProviderContextStore
import app.cardconfig.coroutine.CardConfigCoroutines
import app.cardconfig.CardConfigRepository2
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.launch
import app.log2.CardLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import fenlator.BaseFenlaTor
import app.scheduler.SchedulerProvider
import app.card.util.CardPrefs
import app.card.util.ExceptionCollector

/**
 * <code>CloudCardConfigStore</code> manages the local storage and caching management capabilities of cloud card configurations.
 *
 * @see CloudCardConfigStore#getCacheOrPreset
 * @see CloudCardConfigStore#notifyDataChange
 *
 */
internal class CloudCardConfigStore : KoinComponent {
    /**
     * 获取云端卡片配置仓储
     *
     * 用于获取云端卡片配置结果，线程安全模式
     *
     * @see ApiServiceProvider
     */
    private val cloudRepository: ApiServiceProvider by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * 懒加载初始化 [cardConfigDao]
     *
     * 提供卡片配置数据访问对象（DAO），线程安全模式
     *
     * @see CardConfigDao
     */
    private val cardConfigDao: CardConfigDao by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * 获取线程调度器
     *
     * 用于切换订阅线程，线程安全模式
     *
     * @see SchedulerProvider
     */
    private val apiService: SchedulerProvider by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * 获取卡片配置仓储
     *
     * 用于管理卡片配置的额外信息，线程安全模式
     *
     * @see CardConfigRepository2
     */
    private val cardConfigExtraManager: CardConfigRepository2 by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * 获取预设数据提供者
     *
     * 用于获取预设的卡片配置数据，线程安全模式
     *
     * @see ProviderContextStore
     */
    private val presetStore: ProviderContextStore by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * 获取观察者管理器
     *
     * 线程安全模式
     *
     * @see CardController
     */
    private val observerRegistry: CardController by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Create a PublishSubject with generic type [CloudCardConfigResult<List<RawCardConfigPO>>].
     *
     * @see PublishSubject.create
     */
    internal val cloudConfigSubject: PublishSubject<CloudCardConfigResult<List<RawCardConfigPO>>> = PublishSubject.create()

    /**
     * Subject channel for single raw card configs.
     *
     * @see PublishSubject.create
     */
    val rawConfigSubject: PublishSubject<RawCardConfigPO> = PublishSubject.create()

    /**
     * CloudCardConfigResult的订阅器
     *
     * 订阅 CloudCardConfigResult 的发布流，处理其成功和错误情况
     */
    init {
        // The subscription is set up once, when the store is constructed, and is never disposed
        // here.
        this.cloudRepository.getCloudCardConfigResult()
            .subscribeOn(apiService.getMainScheduler())
            .subscribe(
                { result ->
                    if (result.isSuccessWithData()) {
                        val list = (result as CloudCardConfigResult.Success<List<RawCardConfigPO>>).data
                        CardLog.info("CloudCardConfigStore", "restApiService get cloud card configs: ${list.size}")

                        // An empty successful list is only recorded. notifyDataChange is not
                        // called, so the stored table and subscribers keep the previous configs.
                        if (list.isEmpty()) {
                            // 云端返回的数据为空
                            val detail = "get cloud card configs is empty"
                            ExceptionCollector.recordOccurrence("CloudCardConfigStore", detail = detail)
                        } else {
                            var finalResult: CloudCardConfigResult<List<RawCardConfigPO>> = result
                            // When cached developer data exists, the merged list replaces the
                            // cloud list, both when it is stored and when it is published.
                            val devList = DevCardCache.getDevDataCache()
                            if (devList.isNotEmpty()) {
                                val merged = DevCardCache.mergeDevData(devList, list)
                                finalResult = CloudCardConfigResult.Success(merged)
                            }
                            notifyDataChange(finalResult)
                        }
                    } else {
                        // Failures and successes without data are forwarded unchanged.
                        // notifyDataChange then emits them on cloudConfigSubject without touching
                        // storage.
                        notifyDataChange(result)
                    }
                },
                { e: Throwable ->
                    CardLog.debugChunked("CloudCardConfigStore", "restApiService get cloud card configs: e = ${e.message}")
                },
            )

        // Every item pushed on rawConfigSubject goes to a DevDataChangeHandler built with this
        // store.
        rawConfigSubject.subscribe(DevDataChangeHandler(this))

        // 订阅观察者事件
        observerRegistry.stateFlow
            .subscribeOn(apiService.getMainScheduler())
            .subscribe(
                PackageChangeHandler(this),
                PackageErrorLogger,
            )
    }

    /**
     * A copy-on-write list, so flatMapIterable can iterate it while register adds proxies from
     * another thread.
     */
    private val registeredProxies = java.util.concurrent.CopyOnWriteArrayList<BaseFenlaTor>()

    /**
     * Registers a provider proxy; each later cloud result hands it the configs it supports.
     */
    fun register(proxy: BaseFenlaTor) {
        // Duplicates are rejected by equals, so a proxy passed to several observeSourceConfigs
        // calls is processed once per result.
        registeredProxies.addIfAbsent(proxy)
    }

    /**
     * Cloud results as each registered proxy publishes them: the configs it supports, processed by
     * the proxy, tagged with its source. A proxy that answers null publishes nothing. The stored
     * cloud configs come first, so a result that arrived before the subscription is not lost.
     */
    fun observeSourceConfigs(proxies: List<BaseFenlaTor>): io.reactivex.Observable<SourceCardConfig> {
        // The output covers every proxy registered so far, including ones from other calls, not
        // only the proxies passed in.
        proxies.forEach { register(it) }
        return cloudConfigSubject
            .startWith(io.reactivex.Observable.fromCallable {
                // fromCallable runs on each subscription. It re-reads the table and reapplies the
                // app limits, and that can save extras again as a side effect.
                filterByAppLimit(CloudCardConfigTableAdapter.getCloudCardConfigEntities())
            })
            .filter { it.isSuccessWithData() }
            .flatMapIterable { result ->
                val list = (result as CloudCardConfigResult.Success<List<RawCardConfigPO>>).data
                // Each proxy gets only the configs it supports, possibly an empty list. A null
                // from processCards yields no SourceCardConfig for that proxy.
                registeredProxies.mapNotNull { proxy ->
                    proxy.processCards(list.filter { proxy.isSupported(it) })
                        ?.let { SourceCardConfig(proxy.cardType, it) }
                }
            }
    }

    /**
     * Returns (status, configs). The configs are the stored entries this proxy supports, or the
     * preset entries it supports when none of the stored entries match.
     */
    internal fun getCacheOrPreset(
        proxy: BaseFenlaTor,
    ): Pair<Int, List<RawCardConfigPO>> {
        val entities: List<RawCardConfigPO> = CloudCardConfigTableAdapter.getCloudCardConfigEntities()
        var cacheOrPreset: List<RawCardConfigPO> = entities.filter { proxy.isSupported(it) }
        // cloud_flag is written as 1 only after notifyDataChange finishes rewriting the table, and
        // it defaults to 0.
        val cacheFlag: Int = CardPrefs.preferences.getInt("cloud_flag", 0)
        val isLocalCacheHasData: Boolean = cardConfigDao.getCardConfigCount() > 0
        val isCachedValid: Boolean = entities.isEmpty()
        // Status is 1 only when all three conditions hold. Example: DAO count 3, no stored cloud
        // entities and cloud_flag 1 give status 1. A missing flag or any stored entity gives 0.
        val status = if (isLocalCacheHasData && isCachedValid && cacheFlag == 1) 1 else 0
        CardLog.logLazy("CloudCardConfigStore") {
            "getCacheOrPreset, status: $status, " +
                "Cache size: ${cacheOrPreset.size}, type: ${cacheOrPreset.map { it.type }}"
        }

        // The preset fallback is applied only when no stored entry suits this proxy, even if
        // entries exist for other proxies.
        if (cacheOrPreset.isEmpty()) {
            var preset: List<RawCardConfigPO> = presetStore.getPresetCardConfigs()
            val devData = DevCardCache.getDevDataCache()
            if (devData.isNotEmpty()) {
                // Developer data is merged into presets in the same way as into cloud results,
                // before the proxy filter.
                preset = DevCardCache.mergeDevData(devData, preset)
            }
            val presetList = preset.filter { proxy.isSupported(it) }
            cacheOrPreset = presetList
            CardLog.logLazy("CloudCardConfigStore") {
                "getCacheOrPreset Preset size:${presetList.size},type:${presetList.map { it.type }}"
            }
        }
        return Pair(status, cacheOrPreset)
    }

    /**
     * Emission and storage are decoupled. The launched write may finish after subscribers have
     * already received the new list.
     */
    internal fun notifyDataChange(result: CloudCardConfigResult<List<RawCardConfigPO>>) {
        if (result.isSuccessWithData()) {
            val cloudCardConfigs = (result as CloudCardConfigResult.Success<List<RawCardConfigPO>>).data
            CardLog.logLazy("CloudCardConfigStore") {
                "notifyDataChange: size = ${cloudCardConfigs.size}, type = ${cloudCardConfigs.map { it.type }}"
            }
            // update local data
            CardConfigCoroutines.multiScope.launch {
                // The table is deleted and refilled in one transaction, so readers never see a
                // partly written list.
                CloudCardConfigTableAdapter.deleteAndInsertInTransaction(cloudCardConfigs.toMutableList())
                CardLog.logLazy("CloudCardConfigStore") {
                    "notifyDataChange: deleteAndInsert finished"
                }
                CardLog.debugChunked("CardPrefs", "putInt(key:cloud_flag, value:1)")
                // The flag is set only after the write completes, so getCacheOrPreset reports
                // status 1 only once the table has been refilled.
                CardPrefs.preferences.edit().putInt("cloud_flag", 1).apply()
            }
            // Cleared before filterByAppLimit runs on the new list.
            AppLimitUtil.versionCache.clear()

            // The full unfiltered list is what gets stored. Only the published result has
            // limit-rejected cards removed.
            val filteredData = filterByAppLimit(cloudCardConfigs)
            cloudConfigSubject.onNext(filteredData)
        } else {
            cloudConfigSubject.onNext(result)
        }
    }

    /**
     * Filter load data by limit.
     *
     * @param cards cloud config.
     * @return [CloudCardConfigResult<List<RawCardConfigPO>>].
     */
    internal fun filterByAppLimit(cards: List<RawCardConfigPO>): CloudCardConfigResult<List<RawCardConfigPO>> {
        val filterList = mutableListOf<RawCardConfigPO>()
        val removeList = mutableListOf<RawCardConfigPO>()
        for (card in cards) {
            val appLimit = card.appLimit
            var isRemoved = false
            // Cards without appLimit are always kept.
            if (appLimit != null) {
                CardLog.debugChunked("AppLimitUtil", "isFilter appLimitVO:$appLimit")
                val limitGroup = appLimit.limitGroup
                // "and": every item must be satisfied; "or": any item, or no items at all
                val isFilter = when (appLimit.operation) {
                    "and" -> limitGroup?.all { AppLimitUtil.isLimitGroup(it) } ?: true
                    "or" -> limitGroup.isNullOrEmpty() || limitGroup.any { AppLimitUtil.isLimitGroup(it) }
                    else -> true
                }
                if (!isFilter) {
                    CardLog.logLazy("CloudCardConfigStore") {
                        "isLimitFilter remove:$card"
                    }
                    removeList.add(card)
                    isRemoved = true
                }
            }
            // Kept cards stay in input order.
            if (!isRemoved) {
                filterList.add(card)
            }
        }

        // Removed cards are not discarded silently. They are turned into extras and saved, grouped
        // by source.
        if (removeList.isNotEmpty()) {
            val cardConfigExtraMap = HashMap<Int, MutableList<CardConfigExtraVO>>()
            removeList.forEach {
                // Only categories whose source maps into 0..4 produce extras. Unmapped categories
                // or other sources are dropped without a record.
                SourceCardConfig.sourceMap[it.category]?.takeIf { src -> src in 0..4 }?.let { source ->
                    addCardConfigExtra(source, cardConfigExtraMap, it)
                }
            }
            cardConfigExtraMap.forEach { (source, cardConfigExtras) ->  // map<source, List<CardConfigExtraVO>>
                CardLog.debugChunked("CloudCardConfigStore", "updateExtra:SOURCE:$source,size:${cardConfigExtras.size}")
                // saveExtras is called once per source, with all removed cards of that source
                // together.
                cardConfigExtraManager.saveExtras(cardConfigExtras, source)
            }
        }
        // A success is always returned, even when every card was removed, in which case the list
        // is empty.
        return CloudCardConfigResult.Success(filterList)
    }

    fun addCardConfigExtra(
        source: Int,
        cardConfigExtraMap: HashMap<Int, MutableList<CardConfigExtraVO>>,
        card: RawCardConfigPO
    ) {
        // getOrPut creates and inserts an empty list the first time a source is seen, and later
        // cards append to that same list.
        val cardConfigExtras = cardConfigExtraMap.getOrPut(source) { mutableListOf() }
        cardConfigExtras.add(card.toCardConfigExtra(15))
        cardConfigExtraMap[source] = cardConfigExtras // 回填 map
    }
}
