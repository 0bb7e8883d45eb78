/*
 * Builds the list of seedling cards this provider offers. It merges stored local seeding configs
 * with cloud-delivered configs, validates and de-duplicates them, and pushes changed results
 * through configSubject. The init block wires three inputs: a one-time load that pairs local
 * entities with the cloud cache, a re-query of local configs on seeding-card or broadcast events,
 * and a reassembly on card-state changes. Each of these ends in assembleCardConfigs, which runs
 * filterConfigs and then notifyDataChange. processCards follows the same merge path but returns
 * the list instead of emitting it.
 */
package com.oplus.ums.card.configuration.repository.local.proxy

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.log2.CardLog
import app.card.config.CardConfigMerger as SeedlingCardMerger
import fenlator.BaseFenlaTor
import app.card.util.CollectionUtils
import com.oplus.ums.card.common.CommonUtils
import com.oplus.ums.card.common.Injector
import com.oplus.ums.card.common.observer.CardController
import com.oplus.ums.card.common.observer.CardObserverSource
import com.oplus.ums.card.configuration.data.LocalSeedingCardDao
import com.oplus.ums.card.configuration.data.convert.CardConfigMapper
import com.oplus.ums.card.configuration.data.entity.SeedlingLocalCardConfig
import com.oplus.ums.card.configuration.data.entity.SourceCardConfig
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.data.po.canDisplayByLauncher
import com.oplus.ums.card.configuration.data.po.canSubscribe
import com.oplus.ums.card.configuration.data.po.canSubscribeByLauncher
import com.oplus.ums.card.configuration.data.vo.CardConfigExtraVO
import com.oplus.ums.card.configuration.data.vo.toCardConfigExtra
import com.oplus.ums.card.configuration.proxy.SeedingBroadcastReceiverProxy
import com.oplus.ums.card.configuration.repository.cloud.CloudCardConfigStore
import com.oplus.ums.card.configuration.repository.local.impl.LocalSeedingUtil
import app.cardconfig.CardConfigRepository2
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.scheduler.IoSchedulerProvider
import app.scheduler.SchedulerProvider
import app.card2.SeedingCardSource
import app.card.provider.SeedingIconVisibilityHandler
import card.seeding.callbacks.SeedingRefreshRunnable
import card.config2.SeedlingVersionHolder as AssistantSeedlingOption
import card.config2.LauncherConstants as LauncherSeedlingOption
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The Disposables returned by the subscribe calls below are discarded, so the unused-result lint
 * check is suppressed for the class.
 */
@SuppressLint("CheckResult")
class SeedingCardProviderProxy : BaseFenlaTor(), KoinComponent {

    /**
     * Merges the local and cloud lists at the start of filterConfigs, before any validation.
     */
    private val cardFilter: SeedlingCardMerger by inject()
    /**
     * Fallback source when the filtered cloud list is empty. A pair whose first value is 0 is
     * treated as usable and its second value as the config list.
     */
    private val cloudStore: CloudCardConfigStore by inject()
    internal val localDao: LocalSeedingCardDao by inject()
    internal val mainScheduler by inject<SchedulerProvider>()
    internal val ioScheduler by inject<IoSchedulerProvider>()
    private val cardChangeObserver by inject<CardController>()
    internal val appChangeObserver by inject<CardObserverSource>()
    private val seedingCardSource by inject<SeedingCardSource>()
    /**
     * Receives the rejected cards from filterConfigs and updateCloudCardConfigsCache through
     * saveExtras, and drives updateValidTypes.
     */
    private val configCache by inject<CardConfigRepository2>()

    /**
     * 隐藏的卡片包名列表
     */
    internal val hiddenPackages = CopyOnWriteArrayList<String>()

    /**
     * 云端下发的卡片配置缓存
     */
    private val rawCloudConfigs = ArrayList<RawCardConfigPO>()

    /**
     * 与本地配置过滤后的云端下发卡片配置缓存
     */
    internal val cloudCardConfigs = ArrayList<RawCardConfigPO>()

    /**
     * 上次更新的卡片配置
     */
    private val notifiedConfigs = ArrayList<RawCardConfigPO>()

    /**
     * 本地下发的卡片配置缓存
     */
    internal val localCardConfigs = ArrayList<SeedlingLocalCardConfig>()
    /**
     * Publishes each distinct assembled list. Being a PublishSubject, it does not replay, so a
     * subscriber sees only lists emitted after it subscribes.
     */
    internal val configSubject: PublishSubject<List<RawCardConfigPO>> = PublishSubject.create<List<RawCardConfigPO>>()

    /**
     * Left empty; all wiring happens in the init block when the object is constructed.
     */
    override fun onInit() {
    }

    init {
        // Emits one list and never completes. On a non-zero status it emits an empty list, which
        // sends assembleCardConfigs back to the same cache check, where it logs and skips.
        val cloudObservable = Observable.create<List<RawCardConfigPO>> { emitter ->
            val remoteCachedData = cloudStore.getCacheOrPreset(this)
            if (remoteCachedData.first == 0) {
                emitter.onNext(remoteCachedData.second)
            } else {
                emitter.onNext(listOf())
            }
        }
        // Emits the stored entities once, then completes, so the flatMap below produces a single
        // local/cloud pair.
        val localObservable = Observable.create<List<SeedlingLocalCardConfig>> { emitter ->
            emitter.onNext(localDao.getSeedingLocalCardConfigEntities())
            emitter.onComplete()
        }
        // Pairs the local load with the cloud snapshot so the first assembly sees both lists at
        // once.
        localObservable.subscribeOn(ioScheduler.getMainScheduler())
            .observeOn(mainScheduler.getMainScheduler())
            .flatMap { localConfigs -> cloudObservable.map { cloudConfigs -> Pair(localConfigs, cloudConfigs) } }
            .observeOn(mainScheduler.getMainScheduler())
            .subscribe({ (localConfigs, cloudConfigs) ->
                localCardConfigs.clear()
                localCardConfigs.addAll(localConfigs)
                // The cloud list is passed straight through and is not stored in cloudCardConfigs;
                // that field changes only through updateCloudCardConfigsCache.
                assembleCardConfigs(localConfigs, cloudConfigs)
            }, {
                CardLog.error("SeedingCardProviderProxy", "load seeding card configs error: ${it.message}")
            })

        // 种子卡片变更或广播通知时重新读取本地配置
        Observable.merge(seedingCardSource.seedingCardObservable, SeedingBroadcastReceiverProxy.broadcastObservable)
            .flatMap { Observable.fromCallable { LocalSeedingUtil.querySeedingCardConfigs() } }
            .observeOn(mainScheduler.getMainScheduler())
            .subscribe({ localConfigs ->
                replaceLocalCards(this, localConfigs)
                // Reassembles even when replaceLocalCards found no difference; notifyDataChange
                // then drops an identical result.
                assembleCardConfigs(localCardConfigs, cloudCardConfigs)
            }, {
                CardLog.error("SeedingCardProviderProxy", "seeding card change error: ${it.message}")
            })

        // The emitted state value is ignored; any emission triggers a full reassembly from the
        // cached lists.
        cardChangeObserver.stateFlow
            .subscribeOn(ioScheduler.getMainScheduler())
            .observeOn(mainScheduler.getMainScheduler())
            .subscribe({
                assembleCardConfigs(localCardConfigs, cloudCardConfigs)
            }, {
                CardLog.error("SeedingCardProviderProxy", "card change error: ${it.message}")
            })

        // Scheduled rather than called directly. It does nothing if localCardConfigs is still
        // empty when it runs.
        mainScheduler.getMainScheduler().scheduleDirect { checkLocalResourcePermissions() }

        // Hidden packages: read once at start, then kept by the hide events, each of which reassembles.
        ioScheduler.getMainScheduler().scheduleDirect(SeedingRefreshRunnable(this))
        // App-change updates are handed, on the main scheduler, to a SeedingIconVisibilityHandler
        // bound to this proxy.
        appChangeObserver.getPendingUpdates()
            .observeOn(mainScheduler.getMainScheduler())
            .subscribe(SeedingIconVisibilityHandler(this)::invoke, {
                CardLog.error("SeedingCardProviderProxy", "app change error: ${it.message}")
            })
    }

    /**
     * Writes memory and the database only when the new list differs from the current one, ignoring
     * order. A repeated broadcast carrying the same configs therefore causes no database
     * transaction. The database write replaces all rows in one transaction.
     */
    internal fun replaceLocalCards(proxy: SeedingCardProviderProxy, list: List<SeedlingLocalCardConfig>) {
        if (!CollectionUtils.equalsIgnoreOrder(list, proxy.localCardConfigs)) {
            proxy.localCardConfigs.clear()
            proxy.localCardConfigs.addAll(list)
            proxy.localDao.deleteAndInsertInTransaction(list)
            CardLog.logLazy("SeedingCardProviderProxy") { "replaced local cards" }
        }
    }

    /**
     * Checks whether the assistant package can read the local card resource URI. If it cannot, it
     * queries the overview provider. The outcome of either step is only logged; nothing is
     * returned or stored.
     */
    fun checkLocalResourcePermissions() {
        if ((!localCardConfigs.isEmpty())) {
            // The URI is built from the current local configs on the mainScheduler scheduler. A
            // null or empty URI ends the check silently.
            Observable.fromCallable { LocalSeedingUtil.getResourceUri(localCardConfigs) }
                .subscribeOn(mainScheduler.getMainScheduler())
                .observeOn(app.scheduler.Schedulers.getMainScheduler())
                .subscribe({ uriString ->
                    if (!uriString.isNullOrEmpty()) {
                        val context = Injector.context
                        // 助手对该资源的读权限
                        val assistantUid = CommonUtils.getPackageInfo("com.coloros.assistantscreen")?.uid ?: -1
                        val uriPermissionGranted = if (assistantUid > -1) {
                            // Passing pid -1 checks the permission by uid only, for read access.
                            val checkUriPermission = context.checkUriPermission(
                                Uri.parse(uriString), -1, assistantUid, Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                            CardLog.info("SeedingSubscriptionHelper", "checkUriPermissionForAssistant: $checkUriPermission")
                            checkUriPermission == PackageManager.PERMISSION_GRANTED
                        } else {
                            CardLog.info("SeedingSubscriptionHelper", "check fail: not find assistant uid.")
                            false
                        }
                        // Only when read access is missing is the overview provider queried. Any
                        // exception from that query is caught by runCatching and logged as a
                        // warning.
                        if (!uriPermissionGranted) {
                            // 未授权时请求授予 overviews 权限
                            var overviewGranted = false
                            runCatching {
                                val cursor = LocalSeedingUtil.context.contentResolver
                                    .query(LocalSeedingUtil.cardOverviewUri, null, null, null, null)
                                if (cursor == null) {
                                    CardLog.error("SeedingUtil", "grantOverviewsPermission failed")
                                } else {
                                    // Granted means the first row has a non-empty "result" column.
                                    // A null cursor or an empty cursor counts as not granted. The
                                    // use block closes the cursor.
                                    overviewGranted = cursor.use {
                                        if (it.moveToFirst()) {
                                            val result = it.getString(it.getColumnIndex("result"))
                                            CardLog.debug("SeedingUtil", "grantOverviewsPermission: $result")
                                            !result.isNullOrEmpty()
                                        } else {
                                            false
                                        }
                                    }
                                }
                            }.onFailure {
                                CardLog.warnWithException("SeedingUtil", "requestGrantOverviewsPermission error", it)
                            }
                            CardLog.debug("SeedingSubscriptionHelper", "checkOverviewPermission granted:$overviewGranted")
                        }
                    }
                }, {
                    CardLog.error("SeedingCardProviderProxy", "checkLocalResourcePermission: e = ${it.message}")
                })
        }
    }

    /**
     * Returns the merged cards that pass validation, with one card per type/size key. Each
     * rejected card is recorded with a reason code. Checks run in order, and the first failure
     * decides the code: empty serviceId (2), package not installed (4), package hidden (1), app
     * version limit not met (11).
     */
    fun filterConfigs(localCards: List<SeedlingLocalCardConfig>, cloudCards: List<RawCardConfigPO>): List<RawCardConfigPO> {
        // 合并本地配置和云端配置
        val result = cardFilter.mergeConfigs(localCards, cloudCards)

        CardLog.logLazy("SeedingCardProviderProxy") { "mergeLocalCards result: $result" }
        val sortedCdCards = ArrayList<RawCardConfigPO>()
        val invalidCard = ArrayList<CardConfigExtraVO>()

        // 卡片合法性校验
        for (card in result) {
            // A card whose serviceId is empty is rejected before its package is looked up.
            if (card.serviceId.isEmpty()) {
                CardLog.info(
                    "SeedingCardProviderProxy", "type = ${card.type} serviceId is empty"
                )
                invalidCard.add(card.toCardConfigExtra(2))
                continue
            }
            // A missing package and a version code of 0 or below are both treated as not
            // installed.
            val packageVersionCode = CommonUtils.getPackageInfo(card.packageName)?.versionCode ?: 0L
            if (packageVersionCode <= 0) {
                CardLog.info(
                    "SeedingCardProviderProxy", "type = ${card.type} is uninstall"
                )
                invalidCard.add(card.toCardConfigExtra(4))
                continue
            }
            // hiddenPackages is a CopyOnWriteArrayList, so this contains check reads a consistent
            // snapshot even if the list is replaced concurrently.
            if (hiddenPackages.contains(card.packageName)) {
                CardLog.info(
                    "SeedingCardProviderProxy", "type = ${card.type}, package hide"
                )
                invalidCard.add(card.toCardConfigExtra(1))
                continue
            }
            // 解析应用版本限制
            val packageVersionLimitList = parseAppVersionLimits(card)
            // The operation code selects how the installed version is compared with the parsed
            // limits. Operations 1, 2, 5 and 6 compare only against the first limit.
            val packageVersionLimitOper = card.appVersionLimitOperation
            // True here means the card is kept. An empty limit list keeps the card, and an unknown
            // operation rejects it. For example, operation 1 with limits [300] and installed
            // version 250 gives 250 >= 300, which is false, so the card is rejected with code 11.
            // Operation 3 with limits [100, 200] and installed version 200 keeps the card.
            val invalidVersion = packageVersionLimitList.run {
                if (isNotEmpty()) {
                    when (packageVersionLimitOper) {
                        1 -> packageVersionCode >= this[0]
                        2 -> packageVersionCode > this[0]
                        3 -> contains(packageVersionCode)
                        4 -> !contains(packageVersionCode)
                        5 -> packageVersionCode <= this[0]
                        6 -> packageVersionCode < this[0]
                        else -> false.also {
                            CardLog.error(
                                "SeedingCardProviderProxy", "limit operation error: $packageVersionLimitOper"
                            )
                        }
                    }
                } else {
                    true
                }
            }

            if (invalidVersion) {
                // Only cards that pass every check reach de-duplication. RawCardConfigPO has no
                // card-state field, so the card is kept as it is.
                sortedCdCards.add(card)
            } else {
                CardLog.info(
                    "SeedingCardProviderProxy", "type = ${card.type}, host app version too low"
                )
                invalidCard.add(card.toCardConfigExtra(11))
            }
        }

        // Called even when no card was rejected, so an empty list is passed in that case.
        configCache.saveExtras(invalidCard, 4)

        // Keyed by type * 100 + size. For example, type 12 with size 3 maps to 1203. A later card
        // with the same key either replaces the stored card or is abandoned.
        val config = HashMap<Long, RawCardConfigPO>()

        for (cdCard in sortedCdCards) {
            val key = cdCard.type * 100L + cdCard.size
            val memoryCard = config[key]

            if (memoryCard == null) {
                config[key] = cdCard
            } else {
                // A maintained newcomer never displaces a non-maintained card. A non-maintained
                // newcomer facing a maintained card still goes through the comparisons below.
                if (CardConfigMapper.isCardMaintain(cdCard) && !CardConfigMapper.isCardMaintain(memoryCard)) {
                    CardLog.info(
                        "SeedingCardProviderProxy",
                        "filterRawConfigs checkEngineVersion, isCardMaintain abandon:${cdCard.type} of ${cdCard.minUiEngineVer}"
                    )
                    continue
                }
                // Tie-breaks in order: higher minUiEngineVer wins, then higher first app version
                // limit, then lower priority value. On a full tie the earlier card stays.
                if (memoryCard.minUiEngineVer < cdCard.minUiEngineVer) {
                    config[key] = cdCard
                    CardLog.logLazy("SeedingCardProviderProxy") { "filterRawConfigs checkEngineVersion, replace:${memoryCard.type} of ${memoryCard.minUiEngineVer}" }
                } else if (memoryCard.minUiEngineVer == cdCard.minUiEngineVer) {
                    // Cards without parsable limits get -1 here, so any card with a limit outranks
                    // them at equal engine version.
                    val memoryMinAppVersion = getMinAppVersion(memoryCard)
                    val cdMinAppVersion = getMinAppVersion(cdCard)
                    if (memoryMinAppVersion < cdMinAppVersion) {
                        config[key] = cdCard
                        CardLog.logLazy("SeedingCardProviderProxy") { "filterRawConfigs checkAppVersion, replace:${memoryCard.type} of $memoryMinAppVersion" }
                    } else if (memoryMinAppVersion == cdMinAppVersion) {
                        // The replacement happens only when the stored priority is strictly
                        // greater. For example, a stored card with priority 5 is replaced by an
                        // incoming card with priority 3.
                        if (memoryCard.priority > cdCard.priority) {
                            config[key] = cdCard
                            CardLog.logLazy("SeedingCardProviderProxy") { "filterRawConfigs checkPriority, replace:${memoryCard.type} of ${memoryCard.priority}" }
                        } else {
                            CardLog.logLazy("SeedingCardProviderProxy") { "filterRawConfigs checkPriority, abandon:${cdCard.type} of ${cdCard.priority}" }
                        }
                    } else {
                        CardLog.logLazy("SeedingCardProviderProxy") { "filterRawConfigs checkAppVersion, abandon:${cdCard.type} of $cdMinAppVersion" }
                    }
                }else {
                    CardLog.logLazy("SeedingCardProviderProxy") { "filterRawConfigs checkEngineVersion, abandon:${cdCard.type} of ${cdCard.minUiEngineVer}" }
                }
            }
        }

        // From this point the map's iteration order decides the returned order, not the merge
        // order.
        var validCards = config.values.toList()
        CardLog.debug("LauncherSeedlingOption", "isSupportSeedlingSubscribe:${LauncherSeedlingOption.seedingAdapterVersion},launcherVersionCode:${LauncherSeedlingOption.launcherPackage}")
        // Flags are rewritten only when both launcher values are below their thresholds. Otherwise
        // the de-duplicated cards are returned unchanged.
        if (LauncherSeedlingOption.seedingAdapterVersion < 1 && LauncherSeedlingOption.launcherPackage < 140000204L) {
            CardLog.debug("AssistantSeedlingOption", "isSupportDragByReservedFlag:${AssistantSeedlingOption.seedlingAdapterVersion.value}")
            val cdConfigs = ArrayList<RawCardConfigPO>(validCards.size)

            // The assistant adapter version decides which eligibility test is applied and which
            // reservedFlag bits are set.
            if (AssistantSeedlingOption.seedlingAdapterVersion.value >= 1) {
                for (card in validCards) {
                    var cardPo = card
                    if (cardPo.canSubscribeByLauncher()) {
                        // copy leaves the merged card untouched and adds bit 2 only to the
                        // returned card.
                        cardPo = cardPo.copy(reservedFlag = cardPo.reservedFlag or 2)
                        CardLog.logLazy("SeedingCardProviderProxy") { "canSubscribeByLauncher, type:${card.type}, reservedFlag:${card.reservedFlag} -> ${cardPo.reservedFlag}" }
                    }
                    cdConfigs.add(cardPo)
                }
            } else {
                for (card in validCards) {
                    var cardPo = card
                    if (cardPo.canSubscribe() && cardPo.canDisplayByLauncher()) {
                        // Both bits are ORed in. For example, a reservedFlag of 0 becomes 3, and a
                        // reservedFlag of 1 also becomes 3.
                        cardPo = cardPo.copy(reservedFlag = cardPo.reservedFlag or 2 or 1)
                        CardLog.logLazy("SeedingCardProviderProxy") { "canDisplayByLauncher, type:${card.type}, reservedFlag:${card.reservedFlag} -> ${cardPo.reservedFlag}" }
                    }
                    cdConfigs.add(cardPo)
                }
            }
            validCards = cdConfigs
        }

        CardLog.logLazy("SeedingCardProviderProxy") { "filterConfigs result size:${validCards.size}" }
        return validCards
    }

    /**
     * Returns the first parsed limit, not the smallest one, or -1 when no limit parses. For
     * example, limits ["200", "100"] give 200.
     */
    fun getMinAppVersion(po: RawCardConfigPO): Long{
        val packageVersionLimitList = parseAppVersionLimits(po)
        return if (packageVersionLimitList.isNotEmpty()) {
            packageVersionLimitList[0]
        } else {
            -1L
        }
    }

    /**
     * Keeps the source order. Entries whose toLong throws are logged and skipped, so ["100", "x",
     * "200"] gives [100, 200].
     */
    fun parseAppVersionLimits(po: RawCardConfigPO): ArrayList<Long> {
        val limitList = ArrayList<Long>()
        for (limit in po.appVersionLimitList) {
            try {
                limitList.add(limit.toLong())
            } catch (e: Throwable) {
                CardLog.errorWithException(
                    "SeedingCardProviderProxy", "serviceId = ${po.serviceId} toLong error", e
                )
            }
        }
        return limitList
    }

    /**
     * 处理卡片管理的订阅消息
     * @param data List<RawCardConfigPO>
     */
    override fun processCards(data: List<RawCardConfigPO>): List<RawCardConfigPO>? {
        // Updates the cloud cache from data, then assembles against the stored local configs. The
        // result is returned to the caller and is not passed through notifyDataChange.
        CardLog.info("SeedingCardProviderProxy","subscribeCloudCardConfigs: cloud size = ${data.size}, type = " + data.map { it.type })

        var ret: List<RawCardConfigPO>
        // After this call, cloudCardConfigs holds data filtered by
        // filterSubscribeSeedingCardConfig, unless data matched the previous raw list.
        updateCloudCardConfigsCache(data, true)
        CardLog.logLazy("SeedingCardProviderProxy") { "assembleCardConfigs, cloud:${cloudCardConfigs.size}, local:${localCardConfigs.size}" }
        // If the filtered cloud list is empty, the store's cache is used instead. An unusable
        // cache yields an empty list rather than null.
        ret = if (cloudCardConfigs.isEmpty()) {
            val remoteCachedData = cloudStore.getCacheOrPreset(this)
            if (remoteCachedData.first == 0) {
               filterConfigs(localCardConfigs, remoteCachedData.second)
            } else {
                CardLog.info("SeedingCardProviderProxy", "updateCloudCardConfig, cloud cache is invalid, skip!")
                listOf()
            }
        } else {
            filterConfigs(localCardConfigs, cloudCardConfigs)
        }

        return ret

    }

    /**
     * 刷新卡片管理的订阅卡片
     * @param cadCards List<RawCardConfigPO>
     */
    fun notifyDataChange(cadCards: List<RawCardConfigPO>) {
        CardLog.logLazy("SeedingCardProviderProxy") { "notifyDataChange: size = ${cadCards.size}, type = " + cadCards.map { it.type } }

        // The comparison ignores order, so a reordered but equal list emits nothing.
        // notifiedConfigs is updated before onNext, so a reentrant call with the same list is also
        // dropped.
        if (!CollectionUtils.equalsIgnoreOrder(cadCards, notifiedConfigs)) {
            CardLog.debug("SeedingCardProviderProxy", "notifyDataChange success")
            notifiedConfigs.clear()
            notifiedConfigs.addAll(cadCards)
            configSubject.onNext(cadCards)
        }
    }

    /**
     * Passes the raw, unfiltered cloud list. Each card is mapped to 3 when its package is
     * installed with a version code above 0, and to 4 otherwise.
     */
    override fun updateValidTypes(validTypes: List<Int?>) {
        configCache.filterCards(validTypes, rawCloudConfigs, 4) { card: RawCardConfigPO ->
            if ((CommonUtils.getPackageInfo(card.packageName)?.versionCode ?: 0L) > 0L) 3 else 4
        }
    }

    /**
     * Uses two comparison stages. An unchanged raw list stops everything. A changed raw list is
     * always stored, but the filtered list and the removal records are written only if the
     * filtered result also changed. checkValid is used only in the log line.
     */
    fun updateCloudCardConfigsCache(cadCards: List<RawCardConfigPO>, checkValid: Boolean) {
        CardLog.logLazy("SeedingCardProviderProxy") { "updateCloudCardConfigsCache, size:${cadCards.size}, update:$checkValid" };
        if (!CollectionUtils.equalsIgnoreOrder(cadCards, rawCloudConfigs)) {
            rawCloudConfigs.clear()
            rawCloudConfigs.addAll(cadCards)
            // Cards dropped by the subscription filter end up in the raw list but not in
            // cloudCardConfigs.
            val filteredConfigs = LocalSeedingUtil.filterSubscribeSeedingCardConfig(cadCards)
            if (!CollectionUtils.equalsIgnoreOrder(filteredConfigs, cloudCardConfigs)) {
                cloudCardConfigs.clear()
                cloudCardConfigs.addAll(filteredConfigs)
                // The removed cards are computed as the raw list minus the filtered list, and each
                // is recorded with reason code 12. For example, 5 raw cards with 3 kept produce 2
                // records.
                val remove = rawCloudConfigs.minus(cloudCardConfigs.toSet()).let {l ->
                    ArrayList<CardConfigExtraVO>(l.size).also {
                        for (rawCardConfigPO in l) {
                            CardLog.logLazy("SeedingCardProviderProxy") {"filterSubscribeSeedingCardConfig remove:$rawCardConfigPO"}
                            it.add(rawCardConfigPO.toCardConfigExtra(12))
                        }
                    }
                }
                // This runs only when the filtered list changed, so a raw change that filters to
                // the same result records no removals.
                configCache.saveExtras(remove, 4)
                CardLog.logLazy("SeedingCardProviderProxy") { "updateCloudCardConfigsCache, size:${cloudCardConfigs.size}" }
            } else {
                CardLog.info("SeedingCardProviderProxy", "updateCloudCardConfigsCache, elements equal, update nothing")
            }
        } else {
            CardLog.info("SeedingCardProviderProxy", "updateCloudCardConfigsCache, elements equal, update nothing")
        }
    }



    /**
     * Emits, through notifyDataChange, the filtered result of the given lists. When the cloud list
     * is empty, it falls back to the store's cache, and an unusable cache emits nothing at all.
     */
    fun assembleCardConfigs(localCadCards: List<SeedlingLocalCardConfig>, cloudCardConfigs: List<RawCardConfigPO>) {
        CardLog.logLazy("SeedingCardProviderProxy") { "assembleCardConfigs, cloud:${cloudCardConfigs.size}, local:${localCadCards.size}" };

        if (cloudCardConfigs.isEmpty()) {
            val remoteCachedData = cloudStore.getCacheOrPreset(this)
            if (remoteCachedData.first == 0) {
                notifyDataChange(filterConfigs(localCadCards, remoteCachedData.second))
            } else {
                CardLog.info("SeedingCardProviderProxy", "assembleCardConfigs, cloud cache is invalid, skip!")
            }
        } else {
            notifyDataChange(filterConfigs(localCadCards, cloudCardConfigs))
        }
    }

    /**
     * Matches only RawCardConfigPO values whose category maps to 4 in SourceCardConfig.sourceMap.
     * A category missing from the map looks up null and is rejected.
     */
    override fun accepts(data: Any?): Boolean = when (data) {
        is RawCardConfigPO -> SourceCardConfig.sourceMap[data.category] == 4
        else -> false
    }

    /**
     * Every read returns the same configSubject instance, so all subscribers share one stream.
     */
    override val cardsObservable: Observable<List<RawCardConfigPO>>
        get() = configSubject

    /**
     * The same value 4 as the category matched in accepts and the type passed to saveExtras and
     * filterCards.
     */
    override val cardType: Int
        get() = 4
}
