/*
 * Keeps a database-backed cache of card configurations declared by content providers that answer a
 * fixed intent action, and publishes the usable subset through an RxJava subject. Each event from
 * the injected CardController triggers scan(), which runs in a coroutine on CardConfigCoroutines'
 * single scope. For each package, scan() compares stored package records with fresh ones to keep
 * unchanged configs and to reparse changed or new packages from their provider XML meta-data. It
 * rewrites both DAOs only when something differed, then always passes the result to
 * notifyDataChange. notifyDataChange drops configs that fail runtime checks, reports the dropped
 * ones via saveExtras and emits the rest.
 */
package com.oplus.ums.card.configuration.repository.local.impl

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.util.Xml
import card.config2.CardConfigApplier
import card.config2.MetaDataBean
import cardconfig.PackageDependencies
import com.heytap.addon.os.OplusBuild
import com.oplus.ums.card.common.CommonUtils
import com.oplus.ums.card.common.observer.CardController
import com.oplus.ums.card.common.observer.CardObserverSource
import com.oplus.ums.card.configuration.data.LocalRpkCardDao
import com.oplus.ums.card.configuration.data.PackageRecordDao
import com.oplus.ums.card.configuration.data.entity.RpkLocalCardConfig
import com.oplus.ums.card.configuration.data.entity.ScanPackageRecord
import com.oplus.ums.card.configuration.data.vo.CardConfigExtraVO
import com.oplus.ums.card.configuration.data.vo.toCardConfigExtra
import com.oplus.ums.card.middle.login.AgeLevel
import com.oplus.ums.card.middle.login.LoginManagerUtils
import com.oplus.ums.card.middle.dranemex.DraneMexUtils
import app.cardconfig.coroutine.CardConfigCoroutines
import kotlinx.coroutines.launch
import app.cardconfig.sync.CardLoader
import app.log2.CardLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.xmlpull.v1.XmlPullParser
import app.cardconfig.CardConfigRepository2
import app.card.util.ColorOsConstants
import app.card.util.DataMaskUtils

class RpkCachedScanner(private val context: Context) : CardLoader<RpkLocalCardConfig>, KoinComponent {

    /**
     * A BehaviorSubject replays the most recent list to each new subscriber, so late observers
     * still receive the last scan result without waiting for another package event.
     */
    val configsSubject: io.reactivex.subjects.BehaviorSubject<List<RpkLocalCardConfig>> = io.reactivex.subjects.BehaviorSubject.create()

    private val localCardDao: LocalRpkCardDao by inject()

    private val packageRecordDao: PackageRecordDao by inject()

    private val packageVisibility: CardObserverSource by inject()

    private val cardProviderParser: CardConfigApplier by inject()

    private val cardChangeNotifier: CardConfigRepository2 by inject()

    /**
     * Resolved lazily from the context on first use and then reused for provider queries, resource
     * lookups and XML loading.
     */
    private val packageManager: PackageManager by lazy { context.packageManager }

    /**
     * Read once on first use, so a value read later in the process is not seen; notifyDataChange
     * compares it against each config's minColorOSVer.
     */
    private val colorOsVersion: Int by lazy { OplusBuild.getOplusOSVERSION() }

    init {
        // Subscribing here means constructing the scanner starts listening for package changes
        // immediately.
        subscribePackageChangeObservable()
    }

    // Rescans on every package change event.
    private fun subscribePackageChangeObservable() {
        // Injected locally, so the controller is only needed while the subscription is being set
        // up.
        val cardController: CardController by inject()
        cardController.stateFlow.subscribe({
            scan()
        }, {
            CardLog.warn(TAG, "subscribePackageChangeObservable: ${it.message}")
        })
    }

    /**
     * Rescans the quick app card providers, refreshes the cached configs and package records
     * when something changed, and publishes the filtered configs.
     */
    fun scan() {
        // When this check fails, nothing is published, so configsSubject keeps whatever it last
        // held.
        if (!DraneMexUtils.isDraneMexAvailable) {
            CardLog.info(TAG, "scan skipped, not support instant card")
            return
        }

        // scan() returns at once and the work runs in the launched coroutine.
        CardConfigCoroutines.getSingleScope().launch {
            // Keyed by package name so each cached config can look up its package's stored record
            // in one step.
            val cachedPackageRecords = packageRecordDao.getPackageRecordEntities(TYPE_RPK_LOCAL).orEmpty()
                .associateBy { it.packageName }
            val cachedRpkCardConfigs: List<RpkLocalCardConfig> = localCardDao.getRpkLocalCardConfigEntities()
            CardLog.debugChunked(TAG, "scan, cachedPackageRecords.size=${cachedPackageRecords.size}")
            CardLog.debugChunked(TAG, "scan, cachedRpkCardConfigs.size=${cachedRpkCardConfigs.size}")

            var dataChanged = false
            val finalPackageRecord: MutableMap<String, ScanPackageRecord> = mutableMapOf()

            val finalAppCardConfigs: MutableSet<RpkLocalCardConfig> = mutableSetOf()
            for (cardConfig in cachedRpkCardConfigs) {
                // Rebuilt from the live package info; a null here means the package info could not
                // be obtained.
                val currentScanPackageRecord = createScanRecord(cardConfig.packageName)
                val scanPackageRecord = cachedPackageRecords[cardConfig.packageName]
                // A config survives only if the fresh record equals the stored one (data-level
                // equality on packageName, lastUpdateTime, version code and name, type). For
                // example, an app updated since the last scan gives a different lastUpdateTime, so
                // its configs are dropped here and its package is reparsed in the loop below.
                if (currentScanPackageRecord != null && currentScanPackageRecord == scanPackageRecord) {
                    finalAppCardConfigs.add(cardConfig)
                    // The !! holds because the equality above already rules out a null stored
                    // record.
                    finalPackageRecord[cardConfig.packageName] = scanPackageRecord!!
                } else {
                    dataChanged = true
                    CardLog.info(
                        TAG,
                        "scan, package(${DataMaskUtils.desensitize(cardConfig.packageName)}) changed or removed"
                    )
                }
            }

            CardLog.debugChunked(TAG, "scan, after filter invalid, finalPackageRecord.size=${finalPackageRecord.size}")
            CardLog.debugChunked(TAG, "scan, after filter invalid, finalAppCardConfigs.size=${finalAppCardConfigs.size}")

            val queriedAppCardResolves = queryCardProviders()
            CardLog.info(TAG, "scan, queriedAppCardResolves.size=${queriedAppCardResolves.size}")
            // Providers are grouped per package so all providers of one app are parsed together
            // and recorded under a single package record.
            queriedAppCardResolves.groupBy { resolvePackageName(it) }
                .forEach { (packageName, resolveInfos) ->
                    val currentScanPackageRecord = createScanRecord(packageName)
                    // Packages kept from the cache are skipped, which is what avoids reparsing XML
                    // for unchanged apps; packages whose info cannot be read are skipped as well.
                    if (currentScanPackageRecord != null && finalPackageRecord[packageName] == null) {
                        // The record is stored even when parsing yields no valid configs, so such
                        // a package is not reparsed on later scans while its record still matches.
                        loadLocalRpkCardConfig(packageName, resolveInfos).also { configs ->
                            finalAppCardConfigs.addAll(configs)
                            finalPackageRecord[packageName] = currentScanPackageRecord
                        }
                        dataChanged = true
                    } else {
                        CardLog.debugChunked(
                            TAG,
                            "scan, not changed resolve info:${DataMaskUtils.desensitize(packageName)}"
                        )
                    }
                }

            CardLog.debugChunked(TAG, "scan, after parsed finalPackageRecord.size=${finalPackageRecord.size}")
            CardLog.debugChunked(TAG, "scan, after parsed finalAppCardConfigs.size=${finalAppCardConfigs.size}")

            if (dataChanged) {
                CardLog.info(TAG, "scan, has updates, save to db.")
                // Both tables are written with the full final sets, not deltas, so entries for
                // removed or changed packages disappear from storage.
                localCardDao.deleteAndInsertInTransaction(finalAppCardConfigs.toList())
                packageRecordDao.deleteAndInsertInTransaction(
                    TYPE_RPK_LOCAL,
                    finalPackageRecord.values.toList()
                )
            }
            // Runs even when nothing changed, so every scan re-evaluates runtime filters such as
            // the child-mode check and the engine version.
            notifyDataChange(finalAppCardConfigs.toList())
        }
    }

    private fun queryCardProviders(): List<ResolveInfo> {
        val fetched = mutableListOf<ResolveInfo>()
        try {
            val intent = Intent(ACTION_RPK_CARD_UPDATE)
            // Disabled components are included on purpose; loadLocalRpkCardConfig later decides
            // per provider whether a disabled one is skipped.
            val flags = PackageManager.GET_META_DATA or PackageManager.MATCH_DISABLED_COMPONENTS
            // The ResolveInfoFlags overload is used on newer releases and the int-flag overload
            // otherwise; both carry the same flag bits.
            if (ColorOsConstants.isAtLeastT()) {
                val resolveInfoFlags = PackageManager.ResolveInfoFlags.of(flags.toLong())
                fetched.addAll(packageManager.queryIntentContentProviders(intent, resolveInfoFlags))
            } else {
                fetched.addAll(
                    packageManager.queryIntentContentProviders(intent, flags)
                )
            }
        } catch (e: Throwable) {
            CardLog.debugChunked(TAG, "queryIntentResolvers: $e")
        }
        return fetched
    }

    private fun createScanRecord(packageName: String): ScanPackageRecord? {
        // Returns null when CommonUtils.getPackageInfo gives null, which both scan loops treat as
        // a package to drop or skip.
        return CommonUtils.getPackageInfo(packageName)?.run {
            ScanPackageRecord(
                this.packageName, lastUpdateTime, versionCode, versionName,
                TYPE_RPK_LOCAL
            )
        }
    }

    private fun loadLocalRpkCardConfig(packageName: String, resolveInfos: List<ResolveInfo>): List<RpkLocalCardConfig> {
        val toUpdate = mutableListOf<RpkLocalCardConfig>()
        val excludedCardForAudit = mutableListOf<CardConfigExtraVO>()
        resolveInfos.forEach { info ->
            val metaData = mutableListOf<MetaDataBean>().apply {
                if (info.providerInfo != null) {
                    info.providerInfo.metaData?.let {
                        addAll(getMetaKeyInner(info.providerInfo.packageName, it))
                    }
                }
            }
            CardLog.info(TAG, "loadLocalRpkCardConfig, metaKeys:${metaData.size}")
            metaData.forEach { meta ->
                if (meta.type == CARD_PROVIDER_SINGLE && !(info.providerInfo?.enabled ?: false)) {
                    CardLog.info(TAG, "loadLocalRpkCardConfig, provider disabled:${resolvePackageName(info)}")
                } else {
                    // Parse failures for one meta-data key are logged and turned into null, so one
                    // bad XML entry does not stop the remaining keys or providers.
                    val config = runCatching {
                        parseCardProviderConfig(meta, info)
                    }.onFailure {
                        CardLog.info(TAG, "loadCardProviders, parse failed: $it")
                    }.getOrNull()
                    config?.also {

                        // Configs that fail validation are kept out of the result but recorded for
                        // saveExtras, so they remain traceable.
                        val isValid = checkRpkLocalCardConfigValidity(config)
                        if (!isValid) {
                            excludedCardForAudit.add(config.toCardConfigExtra(2))
                            return@also
                        }

                        CardLog.info(TAG, "loadCardProviders, parse success:$config")
                        toUpdate.add(config)
                    }
                }
            }
        }
        // Called once per package parse, even with an empty list.
        cardChangeNotifier.saveExtras(excludedCardForAudit, 1)
        return toUpdate
    }

    // The provider either lists its meta-data keys in a string array resource or uses the default key.
    private fun getMetaKeyInner(pkgName: String, metaData: Bundle): List<MetaDataBean> {
        val metaKeys = mutableListOf<String>()
        // Bundle.getInt returns 0 for a missing key, so a provider that declares no array resource
        // falls through to the single default key.
        val resourceId = metaData.getInt("pantanal.card.provider.array")
        if (resourceId > 0) {
            // If the resources cannot be loaded, the key list stays empty and the provider yields
            // no configs; the default key is not tried.
            runCatching {
                val resources = packageManager.getResourcesForApplication(pkgName)
                metaKeys.addAll(resources.getStringArray(resourceId))
            }.onFailure {
                CardLog.warn(TAG, "getMetaKeyInner $pkgName error: $it")
            }
        } else {
            metaKeys.add("pantanal.card.provider")
        }
        // Every key is tagged CARD_PROVIDER_SINGLE, which is the only type parseCardProviderConfig
        // handles.
        return metaKeys.map { MetaDataBean(it, CARD_PROVIDER_SINGLE) }
    }

    private fun checkRpkLocalCardConfigValidity(config: RpkLocalCardConfig): Boolean {
        // All checks run, even after one fails, so every missing field is logged for a single
        // config.
        var isValid = true
        if (config.type == -1) {
            CardLog.warn(VALIDITY_TAG, "checkRpkLocalCardConfigValidity: invalid because of the type is not configured.")
            isValid = false
        }
        if (config.name.isEmpty()) {
            CardLog.warn(VALIDITY_TAG, "checkRpkLocalCardConfigValidity: invalid because of the name is not configured.")
            isValid = false
        }
        if (config.packageName.isEmpty()) {
            CardLog.warn(
                VALIDITY_TAG,
                "checkRpkLocalCardConfigValidity: invalid because of the packageName is parsed failed."
            )
            isValid = false
        }
        if (config.componentName.isEmpty()) {
            CardLog.warn(
                VALIDITY_TAG,
                "checkRpkLocalCardConfigValidity: invalid because of the componentName is parsed failed."
            )
            isValid = false
        }
        if (config.path.isEmpty()) {
            CardLog.warn(VALIDITY_TAG, "checkRpkLocalCardConfigValidity: invalid because of the path is parsed failed.")
            isValid = false
        }
        CardLog.logLazy(VALIDITY_TAG) { "checkRpkLocalCardConfigValidity: config=$config, isValid=$isValid" }
        return isValid
    }

    private fun resolvePackageName(info: ResolveInfo): String {
        // Falls back through provider, activity and resolvePackageName, ending with an empty
        // string; scan groups all unnamed entries under that empty key.
        return info.providerInfo?.packageName ?: info.activityInfo?.packageName ?: info.resolvePackageName ?: ""
    }

    private fun parseCardProviderConfig(meta: MetaDataBean, info: ResolveInfo): RpkLocalCardConfig? {
        // Any other type returns null, which loadLocalRpkCardConfig treats the same as a parse
        // failure.
        return when (meta.type) {
            CARD_PROVIDER_SINGLE -> {
                parseCardProviderInfo(
                    info.providerInfo.packageName, info.providerInfo.name,
                    info.providerInfo, meta.key, packageManager
                )
            }
            else -> null
        }
    }

    private fun parseCardProviderInfo(
        packageName: String,
        providerInfoName: String,
        providerInfo: PackageItemInfo,
        metadataKey: String,
        packageManager: PackageManager
    ): RpkLocalCardConfig? {
        val componentName = ComponentName(packageName, providerInfoName)
        // Returns null when the component has no meta-data under this key or the resource cannot
        // be opened.
        val parser = providerInfo.loadXmlMetaData(packageManager, metadataKey)
        if (parser == null) {
            CardLog.warn(PARSER_TAG, "parseCardProviderInfo: No meta-data<$metadataKey> for Card provider")
            return null
        }
        // use closes the XML resource parser on every exit path, including the early return below.
        parser.use {
            // skip forward to the root tag
            var next = parser.next()
            // Skips the prolog, comments and whitespace so the parser rests on the first element.
            while (next != XmlPullParser.END_DOCUMENT && next != XmlPullParser.START_TAG) {
                next = parser.next()
            }
            val nodeName: String = parser.name
            if ("card-provider" != nodeName) {
                CardLog.warn(
                    PARSER_TAG,
                    "parseCardProviderInfo: Meta-data does not start with tag<card-provider> for $componentName"
                )
                return null
            }
            // Only the root element's attributes are read; child elements are never visited.
            val attrs = Xml.asAttributeSet(parser)
            val builder = RpkLocalCardConfig.Builder()
                .setPackageName(componentName.packageName)
                .setComponentName(componentName.className)
            for (i in 0 until attrs.attributeCount) {
                var name: String = attrs.getAttributeName(i)
                val attributeValue = attrs.getAttributeValue(i)
                // The prefix is optional: for example, an attribute named oplus_card_type and one
                // named type both reach applyConfigField as type.
                if (name.startsWith(ATTRIBUTE_PREFIX)) {
                    name = name.substring(ATTRIBUTE_PREFIX.length)
                }
                // Each attribute is applied on its own, so an unknown name or a bad value only
                // loses that field; missing required fields are caught later by
                // checkRpkLocalCardConfigValidity.
                runCatching {
                    cardProviderParser.applyConfigField(name, attributeValue, builder)
                }.onFailure {
                    CardLog.debugChunked(
                        PARSER_TAG,
                        "parseCardProviderInfo: e = ${it.message}, index = $i, name = $name"
                    )
                }
            }
            return builder.build()
        }
    }

    internal fun notifyDataChange(originConfigs: List<RpkLocalCardConfig>) {
        CardLog.logLazy(TAG) { "notifyDataChange: originConfigs=$originConfigs" }

        val excludedCardForAudit = ArrayList<CardConfigExtraVO>();
        val filteredConfigs = originConfigs.mapNotNull { config ->
            val reason = when {
                // A minColorOSVer of 0 or less turns this check off.
                config.minColorOSVer > 0 && colorOsVersion < config.minColorOSVer -> {
                    CardLog.info(TAG, "verifyAppCardConfig, colorOSVer too low:" + config.type)
                    FILTER_COLOR_OS_TOO_LOW
                }
                config.packageName in packageVisibility.getCardIds() ||
                    PackageDependencies.isListed(config.dependentPackage, packageVisibility.getCounts()) -> {
                    CardLog.info(TAG, "verifyAppCardConfig, package hidden:" + config.type)
                    FILTER_PACKAGE_HIDDEN
                }
                // The config is filtered when CommonUtils.isPackageEnabledOrFrozen returns false for its
                // package.
                !CommonUtils.isPackageEnabledOrFrozen(context, config.packageName) -> {
                    CardLog.info(TAG, "verifyAppCardConfig, app not enabled:" + config.type)
                    FILTER_APP_NOT_ENABLED
                }
                !PackageDependencies.isInstalled(context, config.dependentPackage) -> {
                    CardLog.debugChunked(TAG, "verifyAppCardConfig, LACK_OF_DEPENDENT_PACKAGE:" + config.type)
                    FILTER_LACK_OF_DEPENDENT_PACKAGE
                }
                (DraneMexUtils.draneMexService?.getAppVersion(context) ?: -1) < config.instantMinEngineVer -> {
                    CardLog.debugChunked(TAG, "verifyAppCardConfig, instant engine version not match:" + config.type)
                    FILTER_INSTANT_ENGINE_VERSION_NOT_MATCH
                }
                // Only configs with childModel exactly 1 are kept for a child-level account; with
                // no login service the age level is null and this check never filters.
                LoginManagerUtils.loginService?.ageLevel == AgeLevel.CHILD && config.childModel != 1 -> {
                    CardLog.debugChunked(TAG, "verifyAppCardConfig, not support child mode:" + config.type)
                    FILTER_NOT_SUPPORT_CHILD_MODEL
                }
                else -> null
            }
            reason?.also {
                CardLog.info(TAG, "notifyDataChange: filter config(${config.type}) for $it")

                // add filtered config to export extra info
                excludedCardForAudit.add(CardConfigExtraVO(config.type, config.packageName, it))

                // Returning null from the lambda makes mapNotNull drop the config; configs with no
                // reason fall through unchanged.
                return@mapNotNull null
            }
            config
        }
        CardLog.info(TAG, "notifyDataChange: filtered configs size = ${filteredConfigs.size}")
        // Both lists are produced in one pass, so the audit extras and the emitted configs always
        // come from the same evaluation.
        cardChangeNotifier.saveExtras(excludedCardForAudit, 1)
        configsSubject.onNext(filteredConfigs)
    }

    /**
     * TYPE_RPK_LOCAL separates this scanner's package records from others in the shared DAO; the
     * FILTER_ values are the reason codes stored in CardConfigExtraVO for filtered configs.
     */
    private companion object {
        const val TAG = "RpkCachedScanner"
        const val VALIDITY_TAG = "Scanner"
        const val PARSER_TAG = "RpkLocalCardConfigParser"
        const val ACTION_RPK_CARD_UPDATE = "pantanal.card.action.RPKCARD_UPDATE"
        const val ATTRIBUTE_PREFIX = "oplus_card_"
        const val TYPE_RPK_LOCAL = 1
        const val CARD_PROVIDER_SINGLE = 0

        const val FILTER_PACKAGE_HIDDEN = 1
        const val FILTER_LACK_OF_DEPENDENT_PACKAGE = 4
        const val FILTER_NOT_SUPPORT_CHILD_MODEL = 6
        const val FILTER_APP_NOT_ENABLED = 13
        const val FILTER_INSTANT_ENGINE_VERSION_NOT_MATCH = 16
        const val FILTER_COLOR_OS_TOO_LOW = 17
    }
}
