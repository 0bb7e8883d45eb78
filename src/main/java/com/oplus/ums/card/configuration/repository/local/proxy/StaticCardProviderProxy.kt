/*
 * Merges the cards found by scanning installed apps with the cloud card configs and publishes one
 * merged list of card configs. Scan results fill appLocalConfigs, and processCards fills
 * cloudConfigs. createEntities builds the merged list from copies of both lists, and
 * notifyDataChange publishes it through cardsObservable only when it differs from the last
 * published list. Login, locale, repository-initialized and priority-policy events rebuild the
 * list once both lists hold data. Package removals and pending access updates only request a
 * rescan. The subscriptions observe on configPolicy's main scheduler, so the shared lists are read
 * and written from that scheduler's callbacks.
 */
package com.oplus.ums.card.configuration.repository.local.proxy

import cardconfig.PackageDependencies
import app.cardconfig.CardConfigRepository2
import com.oplus.ums.card.common.Injector
import com.oplus.ums.card.common.observer.CardController
import com.oplus.ums.card.common.observer.CardObserverSource
import com.oplus.ums.card.configuration.data.convert.CardConfigMapper
import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.data.vo.CardConfigExtraVO
import com.oplus.ums.card.configuration.data.vo.toCardConfigExtra
import com.oplus.ums.card.configuration.repository.cloud.CloudCardConfigStore
import com.oplus.ums.card.configuration.repository.local.impl.CachedScanner
import com.oplus.ums.card.middle.login.AgeLevel
import com.oplus.ums.card.middle.login.LoginManagerUtils
import card.config.LocalCardConfigRepo
import io.reactivex.subjects.PublishSubject
import fenlator.BaseFenlaTor
import com.oplus.ums.card.common.observer.AccessStateChange
import com.oplus.ums.card.common.observer.PackageChangeEvent
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.Locale
import app.log2.CardLog
import monitor.RxLocaleMonitor
import monitor.LoginStateNotifier.loginChangeObservable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.scheduler.IoSchedulerProvider
import app.scheduler.SchedulerProvider
import serverconfig.AuthKeyListener
import serverconfig.ConfigStore
import app.cardconfig.sync.AppLocalCardMerger
import app.card.util.ColorOsConstants
import app.card.util.DataMaskUtils
import app.card.util.LocaleUtils
import util.difference
import util.equalsIgnoreOrder

class StaticCardProviderProxy : BaseFenlaTor(), AuthKeyListener, KoinComponent {

    /**
     * Backs cardsObservable; as a PublishSubject it gives a subscriber only the lists emitted
     * after it subscribes.
     */
    private val cloudConfigSubject = PublishSubject.create<List<RawCardConfigPO>>()
    /**
     * The cloud configs last accepted by processCards, already filtered by accepts; every rebuild
     * and every rescan decision reads this list.
     */
    internal val cloudConfigs: MutableList<RawCardConfigPO> = ArrayList()
    /**
     * The last list that was emitted; notifyDataChange compares against it, and processCards uses
     * its types to avoid rescanning for types already published.
     */
    private val notifiedConfigs: MutableList<RawCardConfigPO> = ArrayList()

    //本地扫描的
    internal val appLocalConfigs: MutableList<AppLocalCardConfig> = ArrayList()

    private val configPolicySetting: ConfigStore by inject()
    /**
     * The policy string that was last parsed, kept so an unchanged setting is not parsed again.
     */
    private var originPolicyString: String? = null
    /**
     * Maps a card type to its priorities in order of preference, as parsed by
     * updatePriorityPolicyMap; selectConfig reads it.
     */
    private val priorityPolicyMap: MutableMap<Int, MutableList<Int>> = HashMap()

    override val cardType: Int
        get() = 0


    /**
     * Its main scheduler (reached through configPolicy) is the scheduler that every subscription
     * below observes on.
     */
    private val configStore: SchedulerProvider by inject()
    private val configPolicy: SchedulerProvider
        get() = configStore

    /**
     * Its main scheduler is where the scan subscription is subscribed on.
     */
    private val configStoreProvider: IoSchedulerProvider by inject()

    private val appInfoProvider: CardController by inject()

    private val cardConfigPolicyProvider: LocalCardConfigRepo by inject()

    private val cloudConfigProvider: CardObserverSource by inject()

    private val cachedScanner: CachedScanner by inject()

    private val cloudConfigStore: CloudCardConfigStore by inject()

    private val cardTypeProvider: CardConfigRepository2 by inject()
    private val priorityPolicyProvider: AppLocalCardMerger by inject()

    /**
     * Runs before the subscriptions are set up; both config lists are still empty here, so the
     * first parse fills the map without emitting anything. Registering the listener routes later
     * setting changes to onKeyListChanged.
     */
    init {
        updatePriorityPolicyMap()
        configPolicySetting.addListener(this)
    }

    /**
     * Each subscription's disposable is kept so release can dispose it.
     */
    private val scanDisposable: Disposable
    private val packageUpdateDisposable: Disposable
    private val pendingUpdateDisposable: Disposable
    private val loginChangeDisposable: Disposable
    private val initializedDisposable: Disposable?
    private val localeDisposable: Disposable

    init {
        // Each scan result replaces appLocalConfigs as a whole and is merged with a copy of
        // cloudConfigs. Unlike the other triggers, this one rebuilds even when cloudConfigs is
        // empty, which gives an empty list.
        scanDisposable = cachedScanner.scanObservable
            .map { configs: List<AppLocalCardConfig> ->
                appLocalConfigs.clear()
                appLocalConfigs.addAll(configs)
                createEntities(appLocalConfigs.toMutableList(), cloudConfigs.toMutableList())
            }
            .subscribeOn(configStoreProvider.getMainScheduler())
            .observeOn(configPolicy.getMainScheduler())
            .subscribe(
                { entities -> notifyDataChange(entities) }
            ) { error -> CardLog.error(TAG, "scan error: ${error.message}") }

        //app变化监听
        packageUpdateDisposable = appInfoProvider.stateFlow
            .filter { it.action == PackageChangeEvent.Best.REMOVED }
            .map { it.pkg }
            .observeOn(configPolicy.getMainScheduler())
            .subscribe({ packageName: String -> handlePackageRemoved2(packageName) }) { throwable ->
                CardLog.error(
                    TAG,
                    "packageUpdatedState error: ${throwable.message}"
                )
            }

        // A pending access-state change is handled like a package being added, with the CTS
        // weather rule turned off.
        pendingUpdateDisposable = cloudConfigProvider.getPendingUpdates()
            .observeOn(configPolicy.getMainScheduler())
            .subscribe({ change: AccessStateChange ->
                // An access-state change carries no CTS flag.
                handlePackageAdded2(change.pkg, false)
            }) { throwable ->
                CardLog.error(
                    TAG,
                    "pendingUpdates error: ${throwable.message}"
                )
            }

        // 登录状态变化时重新生成配置
        loginChangeDisposable = loginChangeObservable.observeOn(configPolicy.getMainScheduler())
            .subscribe {
                // A rebuild happens only when both lists hold data; otherwise a login change does
                // nothing.
                if (appLocalConfigs.isNotEmpty() && cloudConfigs.isNotEmpty()) {
                    notifyDataChange(createEntities(appLocalConfigs.toMutableList(), cloudConfigs.toMutableList()))
                }
            }


        // observeInitialized can return null, in which case nothing is subscribed and the
        // disposable stays null.
        initializedDisposable = cardConfigPolicyProvider.observeInitialized()?.observeOn(configPolicy.getMainScheduler())
            ?.subscribe { _: Boolean ->
                if (appLocalConfigs.isNotEmpty() && cloudConfigs.isNotEmpty()) {
                    notifyDataChange(createEntities(appLocalConfigs.toMutableList(), cloudConfigs.toMutableList()))
                }
            }



        // A locale change can flip the isCTS value used by createEntities, so the list is rebuilt
        // under the same both-lists-non-empty rule.
        localeDisposable = RxLocaleMonitor.observeLocaleChanges()
            .observeOn(configPolicy.getMainScheduler())
            .subscribe(
                { _: Boolean ->
                    if (appLocalConfigs.isNotEmpty() && cloudConfigs.isNotEmpty()) {
                        notifyDataChange(createEntities(appLocalConfigs.toMutableList(), cloudConfigs.toMutableList()))
                    }
                }, { error -> CardLog.error(TAG, "locale change error: ${error.message}") }
            )
    }


    /**
     * Picks the cloud configs tied to the package, plus every category 6 config. When isCTS is
     * true and the package is com.coloros.weather2, it also picks configs of type 2. It then
     * rescans each distinct package once. For example, with cloud configs for package A and a
     * category 6 config for package B, adding A scans [A, B]. With no match, or an empty
     * cloudConfigs, nothing is scanned.
     */
    fun handlePackageAdded2(packageName: String, isCTS: Boolean) {
        // Empty starting value for the fold that lists the matched types in the lazy log.
        val type = listOf<Int>()
        val filteredCloudConfig = cloudConfigs.filter { card ->
            card.packageName == packageName ||
                    (isCTS && packageName == "com.coloros.weather2" && card.type == 2) ||
                    card.category == 6
        }
        CardLog.logLazy(TAG) {
            "handlePackageAdded filter result: size = ${filteredCloudConfig.size}, type = ${
                filteredCloudConfig.fold(type) { acc, card -> acc + card.type }
            }"
        }
        if (filteredCloudConfig.isNotEmpty()) {
            cachedScanner.scan(filteredCloudConfig.map { it.packageName }.distinct())
        } else {
            CardLog.info(
                TAG,
                "handlePackageAdded(${DataMaskUtils.desensitize(packageName)}), no need re-scan"
            )
        }
    }

    /**
     * Same selection as handlePackageAdded2 without the CTS weather rule, so category 6 configs
     * are rescanned on any removal.
     */
    fun handlePackageRemoved2(packageName: String) {
        val type = listOf<Int>()
        val filteredCloudConfig = cloudConfigs.filter { card ->
            card.packageName == packageName || card.category == 6
        }
        CardLog.logLazy(TAG) {
            "handlePackageRemoved filter result: size = ${filteredCloudConfig.size}, type = ${
                filteredCloudConfig.fold(type) { acc, card -> acc + card.type }
            }"
        }
        if (filteredCloudConfig.isNotEmpty()) {
            cachedScanner.scan(filteredCloudConfig.map { it.packageName }.distinct())
        } else {
            CardLog.info(
                TAG,
                "handlePackageRemoved(${DataMaskUtils.desensitize(packageName)}), no need re-scan"
            )
        }
    }


    override fun onKeyListChanged(keys: List<String>) {
        // An empty key list is treated as a possible change to the policy as well.
        if (keys.isNullOrEmpty() || keys.any { it.contains("cardConfigPriorityPolicy") }) {
            // Parsing is posted to the main scheduler so the map and the lists are updated on the
            // same scheduler as the subscriptions.
            configPolicy.getMainScheduler().scheduleDirect {
                updatePriorityPolicyMap()
            }
        }
    }


    /**
     * Keeps only accepted configs and does nothing when equalsIgnoreOrder matches them with
     * cloudConfigs. On a change it may request a rescan, replaces cloudConfigs, and returns the
     * rebuilt list when local configs exist. It returns null when nothing changed or no app has
     * been scanned yet.
     */
    override fun processCards(data: List<RawCardConfigPO>): List<RawCardConfigPO>? {
        //1.这里过滤出改变的部分包名(新增或删除)
        //2.map去重后重新传入扫描器重新扫描
        val supportedConfigs = data.filter { accepts(it) }
        CardLog.info(TAG, "updateCloudCardConfig: cloud size = ${supportedConfigs.size}, type = ${
            supportedConfigs.fold(listOf<Int>()) { acc, card -> acc + card.type }
        }")

        if (!supportedConfigs.equalsIgnoreOrder(cloudConfigs)) {
            // When several configs share a type, associate keeps the package of the last one, e.g.
            // (1,"a"),(1,"b") gives 1 to "b".
            val typePackageMap = supportedConfigs.associate { it.type to it.packageName }

            val changedTypes = supportedConfigs.map { it.type }.difference(cloudConfigs.map { it.type })

            if (changedTypes.isNotEmpty()) {
                // Types that were already published are removed from the changed types, so only
                // types not yet published lead to a rescan.
                val difference = changedTypes.difference(notifiedConfigs.map { it.type })
                if (difference.isNotEmpty()) {
                    // Several types can belong to one package; the set makes sure each package is
                    // scanned once.
                    val packages = difference.map { typePackageMap.getOrDefault(it, "") }.toSet()
                    val maskedPackages = packages.map { DataMaskUtils.desensitizeValue(it) }
                    CardLog.logLazy(TAG) { "rescan packages: $maskedPackages" }
                    cachedScanner.scan(packages.toList())
                }
            }

            // The new cloud list replaces the old one whether or not a rescan was requested.
            cloudConfigs.clear()
            cloudConfigs.addAll(supportedConfigs)

            if (appLocalConfigs.isNotEmpty()) {
                CardLog.info(TAG, "from updateCloudCardConfig")

                // The rebuilt list is returned to the caller instead of being passed through
                // notifyDataChange.
                return createEntities(appLocalConfigs.toMutableList(), cloudConfigs.toMutableList())
            }
        }

        return null
    }


    /**
     * Parses a value such as "1:1,100;2:1;3:100,1" into {1=[1,100], 2=[1], 3=[100,1]}. An item
     * without ':' is skipped. An item with a non-numeric part, such as "2:1,x", is logged and
     * dropped, while the other items are kept. A repeated card type keeps the last item.
     */
    private fun updatePriorityPolicyMap() {
        // 1:1,100;2:1;3:100,1
        // cardType:priority1,priority2,priority3
        val configPriorityPolicy = configPolicySetting.getStringValue()
        CardLog.logLazy(TAG) { "originConfigPolicyString:$configPriorityPolicy" }

        // An unchanged string returns early, so neither the map nor the card list is rebuilt.
        if (configPriorityPolicy == originPolicyString) {
            return
        }
        originPolicyString = configPriorityPolicy

        // The map is cleared before parsing, so a null or empty setting leaves no policy and
        // selectConfig falls back to lowest priority.
        priorityPolicyMap.clear()

        if (!configPriorityPolicy.isNullOrEmpty()) {
            configPriorityPolicy.split(";").forEach { item ->
                val index = item.indexOf(":")
                if (index < 0) {
                    return@forEach
                }
                try {
                    val cardType = item.substring(0, index).toInt()
                    val priorityString = item.substring(index + 1)
                    val priorities = priorityString.split(',')
                        .map { it.toInt() }.toMutableList()
                    priorityPolicyMap[cardType] = priorities
                } catch (e: NumberFormatException) {
                    CardLog.error(
                        TAG,
                        "updatePriorityPolicyMap transform priority String to Int ${e.message}"
                    )
                    return@forEach
                }
            }
        }
        CardLog.logLazy(TAG) { "updated configPolicyMap: $priorityPolicyMap" }

        //有本地配置的数据，需要触发刷新
        if (appLocalConfigs.isNotEmpty() && cloudConfigs.isNotEmpty()) {
            CardLog.info(TAG, "from updatePriorityPolicyMap")
            val entities = createEntities(
                appLocalConfigs.toMutableList(),
                cloudConfigs.toMutableList()
            )
            notifyDataChange(entities)
        }
    }

    internal fun notifyDataChange(entities: List<RawCardConfigPO>) {
        CardLog.logLazy(TAG) { "notifyDataChange: size = ${entities.size}, type = ${ entities.fold(listOf<Int>()) { acc, card -> acc + card.type } }" }
        // Equal lists are not emitted again, so repeated rebuilds with the same result reach
        // subscribers once.
        if (!entities.equalsIgnoreOrder(notifiedConfigs)) {
            notifiedConfigs.clear()
            notifiedConfigs.addAll(entities)

            cloudConfigSubject.onNext(entities)
        }
    }

    /**
     * In child mode, only cloud configs with childModel 1 are kept. The others are saved as extras
     * marked 6, and the save runs even when that list is empty. For each local config that
     * saveLocalConfig does not skip, the cloud configs with the same type, package and component
     * are matched. selectConfig picks one of them, and it is merged with the local config. At most
     * one merged entity per type is kept.
     */
    internal fun createEntities(
        appLocalCardConfigs: MutableList<AppLocalCardConfig>,
        baseCloudCardConfigs: MutableList<RawCardConfigPO>
    ): MutableList<RawCardConfigPO> {
        val result = ArrayList<RawCardConfigPO>()
        val filterCloudCardConfig =  mutableListOf<RawCardConfigPO>()
        // A missing login service gives a null age level, which is handled like a non-child
        // account.
        val ageLevel = LoginManagerUtils.loginService?.getAgeLevel()
        if(ageLevel == AgeLevel.CHILD) {
            val aginstCards = mutableListOf<CardConfigExtraVO>()
            baseCloudCardConfigs.forEach {
                // 支持儿童模式
                if (it.childModel == 1) {
                    filterCloudCardConfig.add(it)
                } else {
                    CardLog.logLazy(TAG) { "not support childModel remove:$it" }
                    aginstCards.add(it.toCardConfigExtra(6))
                }
            }
            cardTypeProvider.saveExtras(aginstCards, 0)
        }else{
            filterCloudCardConfig.addAll(baseCloudCardConfigs)
        }
        CardLog.info(
            TAG,
            "createEntities appLocalCardConfigs: ${appLocalCardConfigs.fold(mutableListOf<Int>()) { acc, card -> acc += card.type; acc }};\nbaseCloudCardConfigs: ${filterCloudCardConfig.fold(mutableListOf<Int>()) { acc, card -> acc += card.type; acc }}"
        )
        //本地扫出来的
        val createdEntities = mutableListOf<RawCardConfigPO>()
        val typeEntityMap = HashMap<Int, RawCardConfigPO>()
        val appliedTypes = mutableListOf<Int>()

        // True only when the default locale has language zh and country CN; it is passed to every
        // merge.
        val isCTS = LocaleUtils.getDefaultLocale().run {
            (language == Locale("zh", "CN").language && country == Locale(
                "zh",
                "CN"
            ).country)
        }

        for (appLocalConfig in appLocalCardConfigs) {
            if (cardConfigPolicyProvider.saveLocalConfig(appLocalConfig)) {
                CardLog.logLazy(TAG) { "skip: $appLocalConfig" }
                continue
            }
            // A cloud config matches only when its type, package name and component name all equal
            // those of the local config.
            val cardConfigs =
                filterCloudCardConfig.filter {
                    return@filter appLocalConfig.type == it.type &&
                            appLocalConfig.packageName == it.packageName &&
                            appLocalConfig.componentName == it.componentName
                }
            if (cardConfigs.isEmpty()) {
                CardLog.logLazy(TAG) { "no match: $appLocalConfig" }
                continue
            }

            //根据优先级获取一个精确的cloudConfig
            val config = selectConfig(appLocalConfig.type, cardConfigs.toMutableList())
            if (config != null) {
                CardLog.logLazy(TAG) { "selected: $config" }

                val entity: RawCardConfigPO =
                    priorityPolicyProvider.mergeAppLocalConfig(config, appLocalConfig, isCTS)
                appliedTypes.add(config.type)

                // Example: two local configs of type 5 merge into E1, then E2. selectConfig(5,
                // [E1, E2]) decides which one stays. If E1 wins, E2 is dropped. Otherwise E2 takes
                // E1's index, which keeps the type's first position in the output.
                if (typeEntityMap.containsKey(entity.type)) {
                    val lastAdded = typeEntityMap[entity.type]
                    if (lastAdded != null) {
                        val list = mutableListOf(lastAdded, entity)
                        if (selectConfig(entity.type, list) == lastAdded) {
                            CardLog.logLazy(TAG) { "keep existing: $entity" }
                            continue
                        }

                        CardLog.logLazy(TAG) { "replace: $lastAdded" }
                        val index = createdEntities.indexOfFirst { it.type == config.type }
                        createdEntities.removeAt(index)
                        createdEntities.add(index, entity)
                        typeEntityMap[config.type] = entity
                    }
                    continue
                }
                typeEntityMap[config.type] = entity
                createdEntities.add(entity)
            }
        }

        CardLog.info(
            TAG,
            "createdEntities: ${createdEntities.fold(listOf<Int>()) { acc, card -> acc + card.type }}"
        )
        result.addAll(createdEntities)
        return result
    }

    /**
     * Returns null when no config has this type, and the single one when exactly one does, even if
     * it is under maintenance. Otherwise the policy priorities are tried in order: the first
     * config with that priority that is not under maintenance wins. The fallback is the lowest
     * priority among configs not under maintenance, or among all configs if every one is under
     * maintenance. Example with policy [100,1]: it picks 100, or picks 1 if 100 is under
     * maintenance. With no policy it picks 1.
     */
    private fun selectConfig(
        cardType: Int,
        configList: MutableList<RawCardConfigPO>
    ): RawCardConfigPO? {
        val filteredConfigList = configList.filter { config -> config.type == cardType }
        if (filteredConfigList.isEmpty()) {
            CardLog.info(TAG, "filteredConfigList null remove:$cardType")
            return null
        }
        if (filteredConfigList.size == 1) {
            return filteredConfigList[0]
        }
        CardLog.logLazy(TAG) { "getHighPriorityConfig $filteredConfigList" }
        val priorityPolicy = priorityPolicyMap[cardType]
        if (!priorityPolicy.isNullOrEmpty()) {
            for (targetPriority in priorityPolicy) {
                // Among several configs with the same priority, the first in list order is the one
                // considered.
                val config = filteredConfigList.firstOrNull { c ->
                    c.priority == targetPriority
                }
                if (config != null && !CardConfigMapper.isCardMaintain(config)) {
                    CardLog.info(TAG, "selected cardType:${cardType},targetPriority:${targetPriority}")
                    return config
                }
            }
        }
        val cardMaintain = configList.filter { !CardConfigMapper.isCardMaintain(it) }
        return if (cardMaintain.isNullOrEmpty()) {
            // sortedBy is stable, so configs with equal priority keep their list order and the
            // earlier one is picked.
            configList.filter { CardConfigMapper.isCardMaintain(it) }.sortedBy { it.priority }[0]
        } else {
            cardMaintain.sortedBy { it.priority }[0]
        }

    }

    override fun accepts(obj: Any?): Boolean {
        if (obj is RawCardConfigPO) {
            with(obj) {
                // Accepts category 2 always, and category 6 only when
                // ColorOsConstants.isSupported() is true; any other object is rejected.
                if (category == 2 || (category == 6 && ColorOsConstants.isSupported())) {
                    return true
                }
            }
        }
        return false
    }

    private fun getInvalidCause(card: RawCardConfigPO): Int {
        // Cause 3 when the card's package is installed, 4 when it is not.
        return if (PackageDependencies.isInstalled(Injector.context, card.packageName)) 3 else 4
    }


    override fun updateValidTypes(validTypes: List<Int?>) {
        // Passes the current cloud list with card type 0 and getInvalidCause, so the repository
        // can tag each removed card with its cause.
        cardTypeProvider.filterCards(validTypes, cloudConfigs, 0, this::getInvalidCause)
    }

    override val cardsObservable: Observable<List<RawCardConfigPO>>
        get() = cloudConfigSubject


    override fun release() {
        // The listener is removed before the subscriptions are disposed; the initialized
        // subscription may not exist, hence the null-safe call.
        configPolicySetting.removeListener(this)
        scanDisposable.dispose()
        packageUpdateDisposable.dispose()
        pendingUpdateDisposable.dispose()
        loginChangeDisposable.dispose()
        initializedDisposable?.dispose()
        localeDisposable.dispose()
    }

    companion object {
        private const val TAG = "StaticCardProviderProxy"
    }
}
