/*
 * Discovers card configurations declared by installed apps and publishes the usable ones. Each
 * rescan runs three stages in order: queryCardConfigs resolves providers and services for the
 * card-update action and builds configs from their metadata, filterHiddenCards drops cards tied to
 * observed or fully hidden packages, and filterAndDispatch drops cards that lack dependencies,
 * need a newer UI engine or are replaced by mini apps. Every stage passes its rejected cards, each
 * with a status code, to the change notifier. Only the last stage emits the surviving list on
 * configObservable. Rescans start from package or card events, or from onPackagesChanged for named
 * packages.
 */
package com.oplus.ums.card.configuration.repository.local.impl

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import cardconfig.ICardConfigFactory
import cardconfig.PackageDependencies
import cardconfig.IScanner
import cardevent.ICardEventSource
import com.oplus.ums.card.common.MiniAppFeatureUtil
import com.oplus.ums.card.common.observer.IPackageObserver
import com.oplus.ums.card.common.observer.IPackageStateProvider
import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig
import com.oplus.ums.card.configuration.data.vo.CardConfigExtraVO
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import log.SmartCardLog
import notifier.IChangeNotifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import resource.ResourceManagerUtil
import scanner.MetaDataKey
import util.BuildUtils
import util.getCustomPackageInfo
import util.getGvsNumber
import util.isPackageInstalled

/**
 * Scanner implements [IScanner]
 */
public class Scanner(private val context: Context) : IScanner, KoinComponent {

    /**
     * Backs configObservable; as a PublishSubject it replays nothing, so a subscriber sees only
     * the lists emitted after it subscribes.
     */
    private val configSubject = PublishSubject.create<List<AppLocalCardConfig>>()

    private val packageManager = context.packageManager

    private val cardEventSource: ICardEventSource by inject()

    private val packageStateProvider: IPackageStateProvider by inject()

    private val cardConfigFactory: ICardConfigFactory by inject()

    private val changeNotifier: IChangeNotifier by inject()

    /**
     * Cached Smart Engine version, calculate 0 if Smart Engine is absent
     */
    private val cachedUiEngineVer: Int by lazy {
        // Evaluated once on first use, so a Smart Engine installed or updated later leaves the
        // cached version unchanged for this Scanner's lifetime.
        var gvsNumber = 0
        // Check if SmartEngine is installed
        getCustomPackageInfo(context, "com.oplus.smartengine")?.let {
            gvsNumber = getGvsNumber(it).toInt()
        }
        return@lazy gvsNumber
    }

    init {
        val packageObserver: IPackageObserver by inject()
        // Package changes and card events share one handler that rescans every package; under
        // RxJava an error ends this merged subscription after it is logged, and later events no
        // longer reach it.
        packageObserver.getObservable().mergeWith(cardEventSource.getObservables())
            .subscribe(
                {
                    filterAndDispatch(filterHiddenCards(queryCardConfigs(null)))
                },
                {
                    SmartCardLog.e(TAG, " packageObserver, error $it")
                })
    }

    /**
     * Second stage: keeps a config only when its own package is not observed, the weather package
     * is not observed for a type 2 card, and its dependency packages are not all hidden. Dropped
     * configs are reported with status 1, and the notifier is called even when nothing was
     * dropped.
     */
    fun filterHiddenCards(configs: List<AppLocalCardConfig>): List<AppLocalCardConfig> {
        val observedPkgs = packageStateProvider.getObservedPackages()
        val outOfEnableConfigs = ArrayList<CardConfigExtraVO>()
        val availableConfigs = ArrayList<AppLocalCardConfig>()
        for (config in configs) {
            // 被观测的包（天气卡片含天气包）以及依赖包全部处于该状态的卡片不可用
            val observedPkg =
                if (!observedPkgs.contains(config.packageName) &&
                    !observedPkgs.contains(if (config.type == 2) "com.coloros.weather2" else null)
                ) {
                    val hiddenPackageStates = packageStateProvider.getHiddenPackageStates()
                    // A dependency counts as hidden when bit 1 of its state is set, and a package
                    // with no state reads as 0. Example: dependencies with states 3 and 1 are both
                    // hidden, so the card is dropped; with the second at 2 the card stays. An
                    // empty dependency string never hides the card.
                    val allDependenciesHidden = config.dependentPackage.isNotEmpty() &&
                        PackageDependencies.split(config.dependentPackage).all { dependency ->
                            val state = hiddenPackageStates[dependency] ?: 0
                            (state and 1) == 1
                        }
                    !allDependenciesHidden
                } else {
                    false
                }
            // observedPkg is true when the card stays available, despite its name.
            if (observedPkg) {
                availableConfigs.add(config)
            } else {
                val cardExtraVO = CardConfigExtraVO(config.type, config.packageName, 1)
                outOfEnableConfigs.add(cardExtraVO)
            }
        }
        changeNotifier.notifyExtraDataChange(outOfEnableConfigs)
        return availableConfigs
    }

    /**
     * Last stage: a config survives only if it has no dependency packages or at least one is
     * installed, its minUiEngineVer does not exceed the cached engine version, and it is not
     * replaced by a mini app. Rejections go to the notifier before the survivors are emitted on
     * configSubject.
     */
    fun filterAndDispatch(configs: List<AppLocalCardConfig>) {
        SmartCardLog.d(TAG) {
            "notifyDataChange: size = ${configs.size}, type = ${configs.map { it.type }}"
        }
        val extraConfigs = ArrayList<CardConfigExtraVO>()
        val availableConfigs = ArrayList<AppLocalCardConfig>()
        for (config in configs) {
            // 是否缺少依赖包
            val dependentPackagesSatisfied = if (config.dependentPackage.isEmpty()) {
                true
            } else {
                val anyInstalled = PackageDependencies.split(config.dependentPackage).any {
                    isPackageInstalled(context, it)
                }
                if (!anyInstalled) {
                    SmartCardLog.d(TAG, "filter dependent package: ${config.type}")
                }
                anyInstalled
            }
            // One card can be reported twice, with status 4 here and status 5 below, when both
            // checks fail; mini-app cards are dropped without any report.
            if (!dependentPackagesSatisfied) {
                SmartCardLog.d(TAG, "notifyDataChange, LACK_OF_DEPENDENT_PACKAGE:${config.type}")
                extraConfigs.add(
                    CardConfigExtraVO(
                        config.type,
                        config.packageName,
                        4,
                    ),
                )
            }

            // UiEngine 版本是否满足
            val actualUiEngineVer = cachedUiEngineVer
            // Example: with Smart Engine absent the cached version is 0, so a card with
            // minUiEngineVer 1 or more is rejected with status 5, while minUiEngineVer 0 passes.
            val uiEngineVerSatisfied = config.minUiEngineVer <= actualUiEngineVer
            if (!uiEngineVerSatisfied) {
                SmartCardLog.d(
                    TAG,
                    "uiEngineVersionSatisfied: type = ${config.type} " +
                        "installedEngineVersion[$actualUiEngineVer], " +
                        "lower than config minUiEngineVer[${config.minUiEngineVer}]",
                )
                extraConfigs.add(
                    CardConfigExtraVO(
                        config.type,
                        config.packageName,
                        5,
                    ),
                )
            }
            val filterMiniApp =
                if (MiniAppFeatureUtil.isMiniAppSupported && config.replacedByMiniApp) {
                    SmartCardLog.d(TAG, "filterMiniApp card type = ${config.type} support mini app, ignore this card.")
                    true
                } else {
                    false
                }
            val availableConfig = dependentPackagesSatisfied && uiEngineVerSatisfied && !filterMiniApp
            if (availableConfig) {
                availableConfigs.add(config)
            }
        }
        changeNotifier.notifyExtraDataChange(extraConfigs)
        this.configSubject.onNext(availableConfigs)
    }

    /**
     * Returns the metadata keys one component declares. Bundle.getInt yields 0 for a missing
     * entry, so such a component gets the single default key; a positive value is used as a
     * string-array resource id in the named package.
     */
    fun readMetaDataKeys(bundle: Bundle, pkgName: String): List<String> {
        val resIdArray = bundle.getInt("android.card.provider.array")
        val metaKeys = mutableListOf<String>()
        if (resIdArray > 0) {
            // A package removed mid-scan or a missing array leaves this component without keys.
            runCatching {
                val pkgRes = packageManager.getResourcesForApplication(pkgName)
                pkgRes.getStringArray(resIdArray).forEach { metaKeys.add(it) }
            }.onFailure {
                SmartCardLog.e(TAG, "readMetaDataKeys $pkgName error: $it")
            }
        } else {
            metaKeys.add("android.card.provider")
        }
        return metaKeys
    }

    /**
     * First stage: finds content providers and services, disabled ones included, that handle the
     * card-update action, limited to targetPackage when it is not null, and builds one config per
     * metadata key. Configs that fail validation, come from a disabled provider, or match the
     * weather or unreleased-card rules are reported with status 2 instead of returned.
     */
    fun queryCardConfigs(targetPackage: String?): List<AppLocalCardConfig> {
        val queryIntent = Intent("android.appcard.action.APPCARD_UPDATE")
        targetPackage?.let { queryIntent.setPackage(it) }
        val resolveInfoList = mutableListOf<ResolveInfo>()
        // Both lookups share one catch, so if the service query throws, providers already added
        // are still scanned and the failure is only logged.
        runCatching {
            val providerList =
                if (BuildUtils.isAtLeastT) {
                    val flag = PackageManager.ResolveInfoFlags.of((PackageManager.GET_META_DATA or PackageManager.MATCH_DISABLED_COMPONENTS).toLong())
                    packageManager.queryIntentContentProviders(queryIntent, flag)
                } else {
                    packageManager.queryIntentContentProviders(
                        queryIntent,
                        PackageManager.GET_META_DATA or PackageManager.MATCH_DISABLED_COMPONENTS,
                    )
                }
            resolveInfoList.addAll(providerList)
            val serviceList =
                if (BuildUtils.isAtLeastT) {
                    val flag = PackageManager.ResolveInfoFlags.of((PackageManager.GET_META_DATA or PackageManager.MATCH_DISABLED_COMPONENTS).toLong())
                    packageManager.queryIntentServices(queryIntent, flag)
                } else {
                    packageManager.queryIntentServices(
                        queryIntent,
                        PackageManager.GET_META_DATA or PackageManager.MATCH_DISABLED_COMPONENTS,
                    )
                }
            resolveInfoList.addAll(serviceList)
        }.onFailure {
            SmartCardLog.d(TAG, "queryIntentReceivers: ${it.message}")
        }

        val cardConfigList = mutableListOf<AppLocalCardConfig>()
        val extraConfigList = mutableListOf<CardConfigExtraVO>()
        // Each ResolveInfo from these queries carries either providerInfo or serviceInfo, and each
        // key is tagged 0 or 1 by which one supplied it.
        for (resolve in resolveInfoList) {
            val keys = mutableListOf<MetaDataKey>()
            val providerInfo = resolve.providerInfo
            val serviceInfo = resolve.serviceInfo
            /**
             *  if providerInfo 不为空，将 ContentProvider 的 keys 提取出来
             */
            if (providerInfo?.metaData != null) {
                readMetaDataKeys(providerInfo.metaData, providerInfo.packageName).let {
                    keys.addAll(
                        it.map { metaDataKey -> MetaDataKey(metaDataKey, 0) },
                    )
                }
            }

            /**
             * if serviceInfo 不为空，将 Service 的 keys 提取出来
             */
            if (serviceInfo?.metaData != null) {
                readMetaDataKeys(serviceInfo.metaData, serviceInfo.packageName).let {
                    keys.addAll(
                        it.map { metaDataKey -> MetaDataKey(metaDataKey, 1) },
                    )
                }
            }
            for (metaDataKey in keys) {
                // 0: ContentProvider, 1: Service
                val cardConfig =
                    when (metaDataKey.type) {
                        // The non-null assertion holds because type 0 keys are added only when
                        // providerInfo has metadata; type 1 keys likewise need serviceInfo.
                        0 ->
                            cardConfigFactory.newProviderCardConfig(
                                providerInfo!!.packageName,
                                providerInfo.name,
                                providerInfo,
                                metaDataKey.key,
                                packageManager,
                            )

                        1 ->
                            cardConfigFactory.newServiceCardConfig(
                                serviceInfo!!.packageName,
                                serviceInfo.name,
                                serviceInfo,
                                metaDataKey.key,
                                packageManager,
                            )

                        else -> null
                    }
                // A null result from the factory is skipped without any report.
                cardConfig?.let {
                    val validCheckResult = checkAppLocalCardConfigValidity(it)
                    if (!validCheckResult) {
                        val extraVO = CardConfigExtraVO(it.type, it.packageName, 2)
                        extraConfigList.add(extraVO)
                        return@let
                    }

                    // Only providers are checked for being enabled; a disabled service with valid
                    // metadata still passes, since the query includes disabled components.
                    val providerEnabled = providerInfo?.enabled ?: false
                    if (metaDataKey.type == 0 && !providerEnabled) {
                        val extraVO = CardConfigExtraVO(it.type, it.packageName, 2)
                        extraConfigList.add(extraVO)
                        return@let
                    }
                    /**
                     * 过滤天气卡片
                     */
                    val cannotShow = it.type == 2 &&
                        it.packageName == "com.coloros.assistantscreen" &&
                        it.componentName == "com.oplus.assistantscreen.card.weather.WeatherCardWidgetProvider" &&
                        BuildUtils.isAtLeastT
                    // Applies only when dragonflyService and dependentPackage are both set, the
                    // type is not the one exempted here, and the vendor version is nonzero.
                    val notSupportUnReleasedCard =
                        (it.dragonflyService.isNotEmpty() && it.dependentPackage.isNotEmpty()) &&
                            it.type != 777770027 &&
                            ResourceManagerUtil.getVendorVersion() != 0
                    if (cannotShow || notSupportUnReleasedCard) {
                        val extraVO = CardConfigExtraVO(it.type, it.packageName, 2)
                        extraConfigList.add(extraVO)
                        return@let
                    }
                    cardConfigList.add(it)
                }
            }
        }
        // Called once per query, so onPackagesChanged notifies once for each package it rescans.
        changeNotifier.notifyExtraDataChange(extraConfigList)
        return cardConfigList
    }

    /**
     * Runs all four checks without returning early, so every missing field is logged before the
     * combined result is returned.
     */
    private fun checkAppLocalCardConfigValidity(
        appLocalCardConfig: AppLocalCardConfig,
    ): Boolean {
        var isValid = true
        if (appLocalCardConfig.type == -1) {
            SmartCardLog.w(
                TAG,
                "checkAppLocalCardConfigValidity: invalid because of the type is not configured.",
            )
            isValid = false
        }
        if (appLocalCardConfig.name.isEmpty()) {
            SmartCardLog.w(
                TAG,
                "checkAppLocalCardConfigValidity: invalid because of the name is not configured.",
            )
            isValid = false
        }
        if (appLocalCardConfig.packageName.isEmpty()) {
            SmartCardLog.w(
                TAG,
                "checkAppLocalCardConfigValidity: invalid because of the packageName is parsed failed.",
            )
            isValid = false
        }
        if (appLocalCardConfig.componentName.isEmpty()) {
            SmartCardLog.w(
                TAG,
                "checkAppLocalCardConfigValidity: invalid because of the componentName is parsed failed.",
            )
            isValid = false
        }
        SmartCardLog.d(TAG) { "checkAppLocalCardConfigValidity: valid = $isValid" }
        return isValid
    }

    /**
     * Exposes configSubject typed as a plain Observable.
     */
    override val configObservable: Observable<List<AppLocalCardConfig>>
        get() = configSubject

    /**
     * Adds a second subscription to the card event source, so after this call each card event
     * starts a full rescan both here and through the subscription made in init.
     */
    override fun startObserving() {
        cardEventSource.getObservables().subscribe {
            filterAndDispatch(filterHiddenCards(queryCardConfigs(null)))
        }
    }

    /**
     * Rescans only the named packages, each with its own query, then applies the same two filters;
     * an empty pkgNames still emits an empty list and sends empty rejection lists to the notifier.
     */
    override fun onPackagesChanged(pkgNames: MutableList<String>) {
        filterAndDispatch(filterHiddenCards(pkgNames.flatMap { queryCardConfigs(it) }))
    }

    companion object {
        private const val TAG = "Scanner"
    }
}
