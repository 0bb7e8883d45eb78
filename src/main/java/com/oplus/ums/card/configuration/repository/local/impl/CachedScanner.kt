/*
 * Finds the app card configurations that installed packages declare, stores them per package
 * through the DAOs, and publishes a filtered list to observers. A scan resolves content providers
 * and services for the card update action and reads the meta-data keys each one names. It parses
 * each key's XML, whose root must be card-provider, into an AppLocalCardConfig through the
 * injected attribute applier, and reports rejected configs through saveExtras. Each scan runs on
 * the scope from CardConfigCoroutines.getSingleScope(). It merges the fresh configs for the given
 * packages into the previous unfiltered list, saves configs and package records, and then runs the
 * availability filters before pushing the kept list into the BehaviorSubject. Package change
 * events from the injected CardController start a scan of just that package, and the subscription
 * is made during construction.
 */
package com.oplus.ums.card.configuration.repository.local.impl

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.util.AttributeSet
import android.util.Xml
import com.oplus.ums.card.common.CommonUtils
import com.oplus.ums.card.common.MiniAppFeatureUtil
import com.oplus.ums.card.common.observer.CardObserverSource
import com.oplus.ums.card.common.observer.CardController
import com.oplus.ums.card.configuration.data.LocalAppCardDao
import com.oplus.ums.card.configuration.data.PackageRecordDao
import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig
import com.oplus.ums.card.configuration.data.entity.ScanPackageRecord
import com.oplus.ums.card.configuration.data.vo.CardConfigExtraVO
import app.cardconfig.coroutine.CardConfigCoroutines
import device.DeviceFeature
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.launch
import logging.AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.xmlpull.v1.XmlPullParser
import app.cardconfig.CardConfigRepository2 as CardConfigNotifier
import card.config2.AppLocalCardConfigAttributeApplier
import card.config2.MetaDataBean as MetaKeyEntry
import cardtype.PackageTypes
import app.card.config2.PullAliveFilter
import cardconfig.PackageDependencies
import app.cardconfig.sync.CardLoader
import app.card.util.DataMaskUtils
import util.VersionUtils

/**
 * The DAOs and helpers use Koin's lazy inject, but the init block subscribes at once, so
 * CardController must be resolvable when this class is constructed.
 */
class CachedScanner(private val context: Context) : KoinComponent, CardLoader<AppLocalCardConfig> {

    private val localAppCardDao: LocalAppCardDao by inject()
    private val packageRecordDao: PackageRecordDao by inject()
    private val packageObserver: CardObserverSource by inject()
    private val configParser: AppLocalCardConfigAttributeApplier by inject()
    private val cardNotifier: CardConfigNotifier by inject()
    private val packageManager: PackageManager by lazy { context.packageManager }
    /**
     * When the engine package is not found the value is -1, so in filterAndNotify a config with
     * minUiEngineVer 0 or higher fails the engine check with code 5.
     */
    private val engineVersion: Int
        // Read on every access, so an engine update is seen by the next scan;
        // the Long version code is narrowed to Int.
        get() = (CommonUtils.getPackageInfo("com.oplus.smartengine")?.versionCode ?: -1L).toInt()

    /**
     * Holds the latest filtered list, as published to observers.
     */
    private val allConfigsSubject = BehaviorSubject.create<List<AppLocalCardConfig>>()

    /**
     * Holds the unfiltered list of the last scan, read back as the base for the next scan.
     */
    private var allUnfilteredConfigs: List<AppLocalCardConfig>? = null
    /**
     * Backed by a BehaviorSubject, so a new subscriber gets the last published list at once, and
     * gets nothing before the first scan finishes.
     */
    val scanObservable: io.reactivex.Observable<List<AppLocalCardConfig>> get() = allConfigsSubject

    init {
        subscribePackageChangeObservable()
    }

    /**
     * Provider keys are tagged 0 and service keys 1, and parseCardConfig later uses that tag to
     * pick the matching info. Configs that fail validation or one of the two special rules are
     * reported with code 2. Entries that throw or parse to null are only logged.
     */
    private fun loadLocalConfigs(infoList: List<ResolveInfo>): List<AppLocalCardConfig> {
        val result = ArrayList<AppLocalCardConfig>()
        val invalidConfigList = ArrayList<CardConfigExtraVO>()

        infoList.forEach { resolveInfo ->
            val metaKeyEntry = mutableListOf<MetaKeyEntry>()
            val providerInfo = resolveInfo.providerInfo
            val serviceInfo = resolveInfo.serviceInfo
            if (providerInfo != null) {
                providerInfo.metaData?.let { metaData ->
                    val keys = metaData.getMetaKeys(providerInfo.packageName)
                    metaKeyEntry.addAll(keys.map { MetaKeyEntry(it, 0) })
                }
            }
            if (serviceInfo != null) {
                serviceInfo.metaData?.let { metaData ->
                    val keys = metaData.getMetaKeys(serviceInfo.packageName)
                    metaKeyEntry.addAll(keys.map { MetaKeyEntry(it, 1) })
                }
            }
            AppLogger.info(TAG, "loadLocalAppCardConfig, metaKeys:${metaKeyEntry.size}")
            // Only provider entries are checked for enabled, because queryCardProviders includes
            // disabled components. Service entries are not checked here.
            metaKeyEntry.forEach { cell ->
                if (cell.type == 0 && resolveInfo.providerInfo?.enabled != true) {
                    AppLogger.info(TAG, "loadLocalAppCardConfig, provider disabled:${resolveInfo.getPackageNameOf()}")
                } else {
                    // An exception in parseCardConfig drops just this entry. It is logged and not
                    // added to invalidConfigList, and the same holds for a null result.
                    runCatching {
                        parseCardConfig(cell, resolveInfo)
                    }.onFailure {
                        AppLogger.info(TAG, "loadCardProviders, parse failed: $it")
                    }.getOrNull()?.let { cardConfig ->
                        val checkResult = checkAppLocalCardConfigValidity(cardConfig)
                        var valid = checkResult
                        // A type 2 config from this package and component is rejected when
                        // VersionUtils.isAtLeastT() is true. It is then reported with code 2 like
                        // any other invalid config.
                        if (valid && cardConfig.type == 2 && cardConfig.packageName == "com.coloros.assistantscreen"
                            &&
                            cardConfig.componentName == "com.oplus.assistantscreen.card.weather.WeatherCardWidgetProvider"
                            && VersionUtils.isAtLeastT()
                        ) {
                            valid = false
                        }
                        // parseServiceInfo sets dragonflyService to the service class name, so
                        // service-declared configs that also name a dependent package are rejected
                        // whenever dragonflyState() is nonzero, unless the type is 777770027.
                        if (valid && cardConfig.dragonflyService.isNotEmpty() && cardConfig.dependentPackage.isNotEmpty() &&
                            cardConfig.type != 777770027 && DeviceFeature.dragonflyState() != 0
                        ) {
                            valid = false
                        }
                        if (valid) {
                            AppLogger.verbose(TAG) { "loadLocalAppCardConfig, config: $cardConfig" }
                            result.add(cardConfig)
                        } else {
                            invalidConfigList.add(CardConfigExtraVO(cardConfig.type, cardConfig.packageName, 2))
                        }
                    }
                }
            }
        }

        // Called once per loadLocalConfigs call, with an empty list too when nothing was rejected.
        cardNotifier.saveExtras(invalidConfigList, 0)
        return result
    }

    /**
     * The checks are not short-circuited, so every failing field is logged. For example, a config
     * with type -1 and an empty name logs two errors and returns false.
     */
    private fun checkAppLocalCardConfigValidity(config: AppLocalCardConfig): Boolean {
        var valid = true
        if (config.type == -1) {
            AppLogger.error(SCANNER_TAG, "checkAppLocalCardConfigValidity: invalid because of the type is not configured.")
            valid = false
        }
        if (config.name.isEmpty()) {
            AppLogger.error(SCANNER_TAG, "checkAppLocalCardConfigValidity: invalid because of the name is not configured.")
            valid = false
        }
        if (config.packageName.isEmpty()) {
            AppLogger.error(
                SCANNER_TAG,
                "checkAppLocalCardConfigValidity: invalid because of the packageName is parsed failed."
            )
            valid = false
        }
        if (config.componentName.isEmpty()) {
            AppLogger.error(
                SCANNER_TAG,
                "checkAppLocalCardConfigValidity: invalid because of the componentName is parsed failed."
            )
            valid = false
        }
        AppLogger.verbose(SCANNER_TAG) { "checkAppLocalCardConfigValidity: type = ${config.type}, valid = $valid" }
        return valid
    }

    /**
     * In the when, only the first matching check sets the code: 13 package not enabled or frozen,
     * 3 pull-alive filter, 4 missing dependent package, 5 engine too old, 14 replaced by mini app,
     * 1 hidden. Code 0 keeps the config. Reordering the branches changes which code is reported
     * for a config that fails more than one check.
     */
    private fun filterAndNotify(list: List<AppLocalCardConfig>) {
        AppLogger.verbose(TAG) { "notifyDataChange: configs = $list" }
        val filteredConfigList = ArrayList<CardConfigExtraVO>()
        val resConfigList = ArrayList<AppLocalCardConfig>()

        for (config in list) {
            var checkResult = 0
            when {
                // 第一层校验，包是否可用
                !CommonUtils.isPackageEnabledOrFrozen(context, config.packageName) -> {
                    AppLogger.info(TAG, "verifyAppCardConfig, app not enabled:${config.type}")
                    checkResult = 13
                }
                PullAliveFilter.shouldFilterByPullAlive(context, config.packageName) -> {
                    AppLogger.info(TAG, "verifyAppCardConfig, an not pull alive:${config.type}")
                    checkResult = 3
                }
                !PackageDependencies.isInstalled(context, config.dependentPackage) -> {
                    AppLogger.debug(TAG, "verifyAppCardConfig, LACK_OF_DEPENDENT_PACKAGE:${config.type}")
                    checkResult = 4
                }
                // engineVersion queries the package again on each access, so it is read once per
                // config that reaches this branch.
                !uiEngineVersionSatisfied(config, engineVersion) -> {
                    AppLogger.info(TAG, "verifyAppCardConfig, engine version not match:${config.type}")
                    checkResult = 5
                }
                // 第二层校验，如果是小程序卡片则过滤
                MiniAppFeatureUtil.miniLauncherSupported && config.replacedByMiniApp -> {
                    AppLogger.debug(SCANNER_TAG, "filterMiniApp card type = ${config.type} support mini app, ignore this card.")
                    AppLogger.info(TAG, "verifyAppCardConfig, replaced by mini-app:${config.type}")
                    checkResult = 14
                }
                // 第三层校验，包是否被隐藏
                isPackageHidden(config) -> {
                    AppLogger.info(TAG, "verifyAppCardConfig, package hidden:${config.type}")
                    checkResult = 1
                }
            }

            // Filtered configs go only to saveExtras, and kept configs go only to the subject, so
            // each config lands in exactly one of the two lists.
            if (checkResult != 0) {
                AppLogger.info(TAG, "notifyDataChange: filter config(${config.type}) for $checkResult")
                filteredConfigList.add(
                    CardConfigExtraVO(config.type, config.packageName, checkResult)
                )
            } else {
                resConfigList.add(config)
            }
        }
        AppLogger.info(TAG, "notifyDataChange: filtered configs size = ${resConfigList.size}")
        cardNotifier.saveExtras(filteredConfigList, 0)
        // Publishes even an empty list, so observers also learn when every card has been removed.
        allConfigsSubject.onNext(resConfigList)
    }

    /**
     * The comparison is inclusive. A minUiEngineVer of 3 with installed version 3 passes, while 4
     * against 3 fails.
     */
    private fun uiEngineVersionSatisfied(config: AppLocalCardConfig, installedEngineVersion: Int): Boolean {
        if (config.minUiEngineVer <= installedEngineVersion) {
            return true
        }
        AppLogger.debug(
            SCANNER_TAG,
            "uiEngineVersionSatisfied: type = ${config.type} installedEngineVersion[$installedEngineVersion], " +
                "lower than config minUiEngineVer[${config.minUiEngineVer}]"
        )
        return false
    }

    // Hidden by package name, by card type or by dependent package
    private fun isPackageHidden(config: AppLocalCardConfig): Boolean {
        // The hidden list is matched both by package name and by the id PackageTypes derives from
        // the card type. The dependent package is checked against getCounts() by
        // PackageDependencies.
        val hiddenList = packageObserver.getCardIds()
        return hiddenList.contains(config.packageName) ||
            hiddenList.contains(PackageTypes.toPackageId(config.type)) ||
            PackageDependencies.isListed(config.dependentPackage, packageObserver.getCounts())
    }

    /**
     * Returns null when package info is missing. scan still puts that null into the map it passes
     * to updatePackageRecord.
     */
    private fun buildPackageRecord(packageName: String): ScanPackageRecord? {
        return CommonUtils.getPackageInfo(packageName)
            ?.let { ScanPackageRecord(it.packageName, it.lastUpdateTime, it.versionCode, it.versionName, 0) }
    }

    private fun subscribePackageChangeObservable() {
        // Each added, removed, replaced or changed package is scanned again.
        val packageChangeObserver: CardController by inject()
        // Each event's pkg is wrapped in a one-element list, so only that package is rescanned and
        // all other configs from the previous scan are kept.
        packageChangeObserver.stateFlow
            .subscribe({ scan(listOf(it.pkg)) }) { e ->
                AppLogger.debug(TAG, "subscribePackageChangeObservable: $e")
            }
    }

    /**
     * Returns providers first, then services. With a null packageName the intent matches every
     * package. If a query throws, the failure is only logged and the list holds whatever was added
     * before it.
     */
    fun queryCardProviders(action: String, packageName: String? = null): MutableList<ResolveInfo> {
        Intent(action).let { intent ->
            packageName?.apply { intent.setPackage(this) }
            return mutableListOf<ResolveInfo>().apply {
                runCatching {
                    // From Android T the long-based ResolveInfoFlags overloads are used, and older
                    // releases take the same flags as an int.
                    if (VersionUtils.isAtLeastT()) {
                        val resolveInfoFlags = PackageManager.ResolveInfoFlags.of(
                            (PackageManager.GET_META_DATA or PackageManager.MATCH_DISABLED_COMPONENTS).toLong()
                        )
                        addAll(packageManager.queryIntentContentProviders(intent, resolveInfoFlags))
                        addAll(packageManager.queryIntentServices(intent, resolveInfoFlags))
                    } else {
                        addAll(
                            packageManager.queryIntentContentProviders(
                                intent,
                                PackageManager.GET_META_DATA or PackageManager.MATCH_DISABLED_COMPONENTS
                            )
                        )
                        addAll(
                            packageManager.queryIntentServices(
                                intent,
                                PackageManager.GET_META_DATA or PackageManager.MATCH_DISABLED_COMPONENTS
                            )
                        )
                    }
                }.onFailure {
                    AppLogger.debug(TAG, "queryIntentResolvers: $it")
                }
            }
        }
    }

    /**
     * A positive resource id under "android.card.provider.array" selects the app's string array of
     * keys, and otherwise the single default key is used. Bundle.getInt gives 0 for a missing key.
     * If reading the array fails, the list stays empty and the component gives no configs.
     */
    fun Bundle.getMetaKeys(packageName: String): MutableList<String> {
        val result = mutableListOf<String>()
        val resArrayId = getInt("android.card.provider.array")
        if (resArrayId > 0) {
            runCatching {
                result.addAll(packageManager.getResourcesForApplication(packageName).getStringArray(resArrayId))
            }.onFailure {
                AppLogger.error(TAG, "getMetaKeyInner $packageName error: $it")
            }
        } else {
            result.add("android.card.provider")
        }
        return result
    }

    /**
     * Tries provider, service, activity, then resolvePackageName, and falls back to an empty
     * string, which scan() filters out.
     */
    fun ResolveInfo.getPackageNameOf(): String {
        return providerInfo?.packageName ?: serviceInfo?.packageName
        ?: activityInfo?.packageName ?: resolvePackageName ?: ""
    }

    /**
     * The tag set in loadLocalConfigs tells which info to read. Type 0 reads providerInfo and type
     * 1 reads serviceInfo, and any other tag yields null.
     */
    private fun parseCardConfig(metaKeyEntry: MetaKeyEntry, resolveInfo: ResolveInfo): AppLocalCardConfig? {
        return when (metaKeyEntry.type) {
            0 -> {
                parseCardProviderInfo(
                    resolveInfo.providerInfo.packageName,
                    resolveInfo.providerInfo.name,
                    resolveInfo.providerInfo,
                    metaKeyEntry.key
                )
            }

            1 -> {
                parseServiceInfo(
                    resolveInfo.serviceInfo.packageName,
                    resolveInfo.serviceInfo.name,
                    resolveInfo.serviceInfo,
                    metaKeyEntry.key
                )
            }

            else -> {
                null
            }
        }
    }

    /**
     * Package and component name come from the ComponentName and are set on the builder before the
     * XML attributes are applied. loadXmlMetaData returns null when the key is missing, which ends
     * the parse.
     */
    private fun parseCardProviderInfo(
        packageName: String,
        providerInfoName: String,
        providerInfo: PackageItemInfo,
        metadataKey: String
    ): AppLocalCardConfig? {
        val componentName = ComponentName(packageName, providerInfoName)
        val parser = providerInfo.loadXmlMetaData(packageManager, metadataKey)
        if (parser == null) {
            AppLogger.error(PARSER_TAG, "parseCardProviderInfo: No meta-data<$metadataKey> for Card provider")
            return null
        }
        // use closes the resource parser on both the normal and the early-return path.
        return parser.use {
            var eventType = parser.next()
            // Stops at the first start tag or the end of the document. At the end of the document
            // parser.name is null, so the tag check below fails and null is returned.
            while (eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.START_TAG) {
                eventType = parser.next()
            }
            if ("card-provider" != parser.name) {
                AppLogger.error(
                    PARSER_TAG,
                    "parseCardProviderInfo: Meta-data does not start with tag<card-provider> for $componentName"
                )
                return@use null
            }
            val attrs = Xml.asAttributeSet(parser)
            val builder = AppLocalCardConfig.Builder()
                .setPackageName(componentName.packageName)
                .setComponentName(componentName.className)
            applyAttributes(attrs, builder, "parseCardProviderInfo")
            builder.build()
        }
    }

    /**
     * Same steps as parseCardProviderInfo, but the builder also gets the service class name as
     * dragonflyService, which the dragonfly rule in loadLocalConfigs reads.
     */
    private fun parseServiceInfo(
        packageName: String,
        serviceInfoName: String,
        serviceInfo: PackageItemInfo,
        metadataKey: String
    ): AppLocalCardConfig? {
        val componentName = ComponentName(packageName, serviceInfoName)
        val parser = serviceInfo.loadXmlMetaData(packageManager, metadataKey)
        if (parser == null) {
            AppLogger.error(PARSER_TAG, "parseServiceInfo: : No meta-data<$metadataKey> for Card Service")
            return null
        }
        return parser.use {
            var eventType = parser.next()
            while (eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.START_TAG) {
                eventType = parser.next()
            }
            if ("card-provider" != parser.name) {
                AppLogger.error(
                    PARSER_TAG,
                    "parseServiceInfo: Meta-data does not start with tag<card-provider> for $componentName"
                )
                return@use null
            }
            val attrs = Xml.asAttributeSet(parser)
            val builder = AppLocalCardConfig.Builder()
                .setPackageName(componentName.packageName)
                .setComponentName(componentName.className)
                .setDragonflyService(componentName.className)
            applyAttributes(attrs, builder, "parseServiceInfo")
            builder.build()
        }
    }

    // Attribute names may carry the "oplus_card_" prefix, which is stripped before parsing
    private fun applyAttributes(attrs: AttributeSet, builder: AppLocalCardConfig.Builder, logPrefix: String) {
        // Each attribute is applied on its own, so one that throws is logged and skipped while the
        // rest still reach the builder.
        for (i in 0 until attrs.attributeCount) {
            var name = attrs.getAttributeName(i)
            val attributeValue = attrs.getAttributeValue(i)
            if (name.startsWith("oplus_card_")) {
                // Removes the 11 characters of "oplus_card_". For example, "oplus_card_type"
                // becomes "type".
                name = name.substring(11)
            }
            runCatching {
                configParser.applyAttribute(name, attributeValue, builder)
            }.onFailure {
                AppLogger.debug(PARSER_TAG, "$logPrefix: e = ${it.message}, index = $i, name = $name")
            }
        }
    }

    /**
     * Scans every package that offers app cards now or had configs stored before, so new
     * providers come in and uninstalled ones drop out.
     */
    fun scan() {
        // Packages that currently resolve the action are combined with packages that have stored
        // records, so a removed package is still scanned and its configs get cleared.
        val packages = queryCardProviders(ACTION_APPCARD_UPDATE).map { it.getPackageNameOf() } +
            packageRecordDao.getPackageRecordEntities(0).orEmpty().map { it.packageName }
        // Empty names and duplicates are dropped. A package that both offers providers and has a
        // record is scanned once.
        scan(packages.filter { it.isNotEmpty() }.distinct())
    }

    /**
     * Packages that are unavailable or pull-alive filtered get a null record and an empty config
     * list, which clears their stored and in-memory configs. Other packages are queried and parsed
     * again.
     */
    fun scan(packages: List<String>) {
        CardConfigCoroutines.getSingleScope().launch {
            AppLogger.debug(TAG, "scan: name = ${packages.map { DataMaskUtils.desensitize(it) }}")
            // Starts from the unfiltered list of the last scan, so configs of packages outside
            // `packages` that were filtered out earlier are checked again by this scan.
            val allLocalCardConfigsTmp = allUnfilteredConfigs?.toMutableList() ?: mutableListOf()

            val packageRecords = mutableMapOf<String, ScanPackageRecord?>()
            val newConfigs = mutableMapOf<String, ArrayList<AppLocalCardConfig>>()
            packages.forEach { packageName ->
                if (CommonUtils.isPackageEnabledOrFrozen(context, packageName) && !PullAliveFilter.shouldFilterByPullAlive(context, packageName)) {
                    packageRecords[packageName] = buildPackageRecord(packageName)
                    // 扫描配置
                    val loadCardConfig = loadLocalConfigs(
                        queryCardProviders(ACTION_APPCARD_UPDATE, packageName)
                    )
                    val scannedConfig = if (loadCardConfig.isEmpty()) {
                        AppLogger.info(TAG, "scan(${DataMaskUtils.desensitize(packageName)}): empty CardConfigs")
                        emptyList()
                    } else {
                        loadCardConfig
                    }
                    AppLogger.verbose(TAG) { "scan: <loadCardConfig = $scannedConfig>" }
                    // getOrPut appends, so a package listed twice in packages would have its
                    // configs added twice.
                    newConfigs.getOrPut(packageName) { ArrayList() }.addAll(scannedConfig)
                } else {
                    packageRecords[packageName] = null
                    newConfigs[packageName] = ArrayList()
                    AppLogger.info(TAG, "scan, not available host app: ${DataMaskUtils.desensitize(packageName)}")
                }
            }
            // 更新保存DB
            AppLogger.info(TAG, "scan, save to db.")
            // The database is written before the in-memory list and observers are updated.
            localAppCardDao.updateAppLocalCardConfig(newConfigs)
            packageRecordDao.updatePackageRecord(0, packageRecords)
            // For example, if the previous list held configs from A and B and packages is [A], A's
            // old configs are replaced by its new ones and B's stay.
            allLocalCardConfigsTmp.removeIf { packages.contains(it.packageName) }
            allLocalCardConfigsTmp.addAll(newConfigs.values.flatten())
            AppLogger.verbose(TAG) { "scan: updated allLocalCardConfigsTmp = $allLocalCardConfigsTmp" }
            // Stores the list before filtering, so the next scan starts from data that includes
            // configs filtered out this time.
            allUnfilteredConfigs = allLocalCardConfigsTmp.toList()
            filterAndNotify(allLocalCardConfigsTmp)
        }
    }

    companion object {
        private const val TAG = "CachedScanner"
        private const val SCANNER_TAG = "Scanner"
        private const val PARSER_TAG = "AppLocalCardConfigParser"
        /**
         * Used both for the scan of all packages and for each per-package query.
         */
        private const val ACTION_APPCARD_UPDATE = "android.appcard.action.APPCARD_UPDATE"
    }
}
