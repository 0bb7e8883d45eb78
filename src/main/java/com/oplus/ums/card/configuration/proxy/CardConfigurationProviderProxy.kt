/*
 * Exposes card-configuration data through a content-provider proxy. call() maps a method string to
 * one action on an injected repository or controller and answers with a Bundle: a boolean result,
 * a code and message, or a status plus a Parcelable array. query() serves paged card configs for
 * one URI pattern. onCreate() subscribes to the repository's card-config and extras streams so
 * that each emission sends a change notification for its path, then launches module setup and a
 * repository refresh on a coroutine scope. Two methods, one for handling and one for querying,
 * parse missing card types and service ids from extras the same way.
 */
package com.oplus.ums.card.configuration.proxy

import android.app.Application
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import appcode.AppCodeHelper
import app.card2.CardConfigRepository2
import app.card2.CardController
import app.card2.Result2
import app.card2.isSuccessWithData
import app.card2.isSuspendingWithData
import com.oplus.ums.card.common.Injector
import com.oplus.ums.card.configuration.data.vo.MissingResult
import com.oplus.ums.card.configuration.repository.MissingCardHandler
import com.oplus.utrace.sdk.ULog
import app.cardconfig.coroutine.runOnMultiCoroutineScope
import app.cardconfig.coroutine.CardConfigCoroutines
import feature.FeatureOption
import initializer.ModuleInitializer
import app.util2.JsonUtils
import kotlinx.coroutines.launch
import session.ActivityLifecycleTracker
import app.log2.CardLog
import logging.LogSettings
import card.config.handleMissingCardTypes
import card.config.handleMissingServiceIds
import card.config.MissingCardConfigErrorLogger
import card.config.MissingCardConfigErrorReporter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.card.util.SystemPropertiesProxy
import track.Tracker

/**
 * The fields delegated to inject() are resolved lazily from Koin on first access, so Koin must be
 * started before call, query or onCreate touches them.
 */
class CardConfigurationProviderProxy : BaseProviderCallProxy(), KoinComponent {
    companion object {
        private const val TAG = "CardConfigurationProxy"

        private const val POLL_TASK_DELAY_TIME = 40 * 1000L

        private const val KEY_DATA = "data"
        private const val KEY_RESULT = "result"
        private const val KEY_CARD_TYPE = "cardType"
        private const val KEY_CARD_TYPE_ARRAY = "cardTypeArray"
        private const val KEY_SERVICE_ID = "serviceId"
        private const val KEY_SERVICE_ID_ARRAY = "serviceIdArray"
        private const val KEY_MISSING_RESULT = "missingResult"
        private const val KEY_SELECTION = "selection"
        private const val KEY_ARG_VALUE = "argValue"
        private const val KEY_STATUS = "status"
        private const val RESULT_CODE = "code"
        private const val RESULT_MESSAGE = "message"

        private const val SELECTION_TYPE = "type"

        private const val METHOD_CLEAR_CONFIG_ENTITIES = "clearConfigEntities"
        private const val METHOD_REQUEST_UPDATE_CARD = "requestUpdateCard"
        private const val METHOD_GET_CARD_CONFIG = "getCardConfigs"
        private const val METHOD_GET_CARD_CONFIG_EXTRA = "getCardConfigExtras"
        private const val METHOD_SEND_CARD_CONFIG_DATA = "sendCardConfigData"
        private const val METHOD_GET_CARD_CONFIG_LIST = "getCardConfigList"
        private const val METHOD_CLEAR_DEV_CARD_CONFIG_DATA = "clearDevCardConfigData"
        private const val METHOD_INIT_CONFIGURATION_MANAGER = "initConfigurationManager"
        private const val METHOD_PUBLISH_CARD_CONFIGS = "publishCardConfigs"
        private const val METHOD_MISSING_CARD_CONFIG = "missingCardConfig"
        private const val METHOD_REQUEST_CLOUD_CARD = "requestCloudCard"
        private const val METHOD_HAS_REQUEST_CLOUD_UPDATE = "hasRequestCloudUpdate"
        private const val METHOD_QUERY_MISSING_CARD_CONFIG = "queryMissingCardConfig"
        private const val METHOD_HAS_CLOUD_CONFIG_CACHE = "hasCloudConfigCache"
        private const val METHOD_ALL_FROM_SERVER = "getAllDataFromServer"
        private const val METHOD_REQUEST_SCAN_CARD = "requestScanCard"

        private const val AUTHORITY = "com.oplus.pantanal.ums.card.configuration.provider"
        /**
         * Each * matches one path segment, and query() reads them as position and limit;
         * queryCardConfigList/20/10 gives position 20 and limit 10.
         */
        private const val GET_CARD_CONFIG = "queryCardConfigList/*/*"

        private const val MATCHER_CODE_CARD_CONFIG = 1
        private const val GET_CARD_CONFIG_PATH = "card_config"
        private const val GET_CARD_CONFIG_EXTRA_PATH = "card_config_extra"
        /**
         * Status codes written under KEY_STATUS by getConfigStateBundle, chosen in the order
         * success, suspending, then anything else.
         */
        private const val VALUE_CONFIG_STATE_SUCCESS = 0
        private const val VALUE_CONFIG_STATE_SUSPENDING = 1
        private const val VALUE_CONFIG_STATE_ERROR = 2
    }

    private val cardConfigurationManager: CardConfigRepository2 by inject()
    private val cardConfigurationApi: CardController by inject()
    private val context: Context by inject()
    /**
     * Built with NO_MATCH as the root code, so any URI outside the one registered pattern falls to
     * the else branch of query().
     */
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI(AUTHORITY, GET_CARD_CONFIG, MATCHER_CODE_CARD_CONFIG)
    }

    /**
     * Serves the request only when extras hold KEY_ARG_VALUE. The selection defaults to "type"
     * when absent, so only type lookups are answered; the int value goes to getCardConfigsByType
     * and the list is returned as a Parcelable array under "data". A missing key, a null bundle or
     * any other selection yields result=false.
     */
    private fun getCardConfigListFromDB(method: String?, arg: Bundle?): Bundle {
        if (arg?.containsKey(KEY_ARG_VALUE) == true) {
            val selection = arg.getString(KEY_SELECTION, SELECTION_TYPE)
            return if (selection == SELECTION_TYPE) {
                // Bundle.getInt returns 0 if the stored value is not an int, so a wrongly typed
                // argument queries type 0.
                val type = arg.getInt(KEY_ARG_VALUE)
                val cardConfig = cardConfigurationManager.getCardConfigsByType(type)
                CardLog.debugChunked(TAG, "getCardConfigListFromDB success:$cardConfig")
                // This inner return leaves the function directly; only the else branch's value
                // reaches the outer return.
                return Bundle().apply {
                    putParcelableArray(KEY_DATA, cardConfig.toTypedArray())
                }
            } else {
                CardLog.d(TAG, "getCardConfigListFromDB fail, unsupported selection:$selection")
                getResultBundle(false)
            }
        }
        CardLog.w(TAG, "call failed: invalid arg value")
        return getResultBundle(false)
    }

    /**
     * Status comes from getConfigStateBundle. Data is taken only from Success or Suspending
     * results that carry data; otherwise null is stored under "data", so callers see the key with
     * a null array next to status 2.
     */
    private fun getCardConfigResult(result: Result2<out List<Parcelable>>): Bundle {
        val bundle = getConfigStateBundle(result)
        val configs: List<Parcelable>? = when {
            result.isSuccessWithData() -> (result as Result2.Success<out List<Parcelable>>).data
            result.isSuspendingWithData() -> (result as Result2.Suspending<out List<Parcelable>>).data
            else -> null
        }
        val data = configs?.toTypedArray()
        CardLog.debugChunked(TAG, "configs:${data?.size}")
        bundle.putParcelableArray(KEY_DATA, data)
        return bundle
    }

    /**
     * Success with data gives 0, suspending with data gives 1, and every other result, including
     * ones without data, gives 2.
     */
    private fun getConfigStateBundle(result: Result2<*>): Bundle {
        val bundle = Bundle()
        if (result.isSuccessWithData()) {
            bundle.putInt(KEY_STATUS, VALUE_CONFIG_STATE_SUCCESS)
        } else if (result.isSuspendingWithData()) {
            bundle.putInt(KEY_STATUS, VALUE_CONFIG_STATE_SUSPENDING)
        } else {
            bundle.putInt(KEY_STATUS, VALUE_CONFIG_STATE_ERROR)
        }
        return bundle
    }

    private fun getResultBundle(result: Boolean): Bundle {
        return Bundle().apply {
            putBoolean(KEY_RESULT, result)
        }
    }

    /**
     * The message defaults to an empty string; a null message is stored as null under "message".
     */
    private fun getResultBundle(code: Int, message: String? = ""): Bundle {
        return Bundle().apply {
            putInt(RESULT_CODE, code)
            putString(RESULT_MESSAGE, message)
        }

    }

    /**
     * Array keys take precedence over single keys, and duplicates collapse into sets:
     * cardTypeArray [3,3,5] becomes {3,5}; with no array and cardType 7 it becomes {7}. A cardType
     * of -1 counts as absent because -1 is also the getInt fallback. Each non-empty set is handed
     * to runOnMultiCoroutineScope with its own error handler; a null bundle runs nothing.
     */
    private fun missingCardConfig(arg: Bundle?) {
        val cardTypes: Set<Int>? = arg?.getIntArray(KEY_CARD_TYPE_ARRAY)?.toSet()
            ?: arg?.getInt(KEY_CARD_TYPE, -1)?.takeIf { it != -1 }?.let { setOf(it) }
        val serviceIds: Set<String>? = arg?.getStringArray(KEY_SERVICE_ID_ARRAY)?.toSet()
            ?: arg?.getString(KEY_SERVICE_ID)?.let { setOf(it) }

        CardLog.debugLazy(TAG) { "missingCardConfig, cardTypes: $cardTypes, serviceIds: $serviceIds" }

        if (!cardTypes.isNullOrEmpty()) {
            // 缺失的卡片类型
            runOnMultiCoroutineScope(
                { handleMissingCardTypes(cardTypes) },
                MissingCardConfigErrorLogger,
            )
        }
        if (!serviceIds.isNullOrEmpty()) {
            // 缺失的服务
            runOnMultiCoroutineScope(
                { handleMissingServiceIds(serviceIds) },
                MissingCardConfigErrorReporter,
            )
        }
    }

    /**
     * The result flag is written before the setter runs, so the setter may add keys or overwrite
     * it; with the default the flag is true.
     */
    private fun getResultBundle(result: Boolean = true, setter: (Bundle) -> Unit): Bundle {
        return Bundle().apply {
            putBoolean(KEY_RESULT, result)
            setter(this)
        }
    }

    /**
     * Fired for every emission of observeCardConfigs once onCreate has subscribed.
     */
    private fun notifyCardConfigChanged() {
        CardLog.debugChunked(TAG, "notifyCardConfigChanged.")
        notifyChange(GET_CARD_CONFIG_PATH)
    }

    /**
     * Fired for every emission of observeExtras once onCreate has subscribed.
     */
    private fun notifyCardConfigExtraChanged() {
        CardLog.debugChunked(TAG, "notifyCardConfigExtraChange.")
        notifyChange(GET_CARD_CONFIG_EXTRA_PATH)
    }

    /**
     * Runs on the multi coroutine scope launched from onCreate. It sets logging, registers
     * activity-lifecycle and statistics trackers, logs feature flags and then runs the module
     * initializer.
     */
    private fun onConfigurationModuleInit() {
        CardLog.debugChunked(TAG, "onConfigurationModuleInit")

        // log switch follows the assert system properties
        ULog.d("CardConfig.LogUtils", "init")
        // Logging is on when either system property is true, and LogSettings.level then becomes 1,
        // otherwise 4.
        CardLog.logEnabled.set(
            SystemPropertiesProxy.getBooleanProperty("persist.sys.assert.panic") ||
                SystemPropertiesProxy.getBooleanProperty("persist.sys.assert.enable")
        )
        val logEnabled = CardLog.logEnabled.get()
        ULog.d("CardConfig.LogUtils", "Log state is set to $logEnabled.")
        LogSettings.level = if (logEnabled) 1 else 4

        // statistics tracker registration for this app code
        val appCode = AppCodeHelper.getAppCode(context)
        val applicationContext = context.applicationContext
        // The lock on the tracker instance together with its registered flag ensures that repeated
        // or concurrent runs register the lifecycle callbacks at most once.
        if (applicationContext != null) {
            val lifecycleTracker = ActivityLifecycleTracker.TrackerHolder.instance
            // This cast throws if the application context is not an Application.
            val application = applicationContext as Application
            synchronized(lifecycleTracker) {
                if (!lifecycleTracker.registered) {
                    application.registerActivityLifecycleCallbacks(lifecycleTracker)
                    lifecycleTracker.registered = true
                }
            }
        }
        // An empty app code is only logged; it is still stored and used as the Tracker key below.
        if (TextUtils.isEmpty(appCode)) {
            Log.w("OplusTrack-OplusTrack", "AppCode is empty.")
        }
        AppCodeHelper.appCodes.put(context.applicationContext as Application, appCode)
        // Check and insert happen under the Tracker class lock, so concurrent runs of this method
        // create at most one Tracker per app code; the nested block takes the same lock again,
        // which JVM monitors allow.
        synchronized(Tracker::class.java) {
            val tracker = synchronized(Tracker::class.java) {
                Tracker.instances[appCode]
            }
            if (tracker == null) {
                Tracker.instances.put(appCode, Tracker(context))
            }
        }

        // These lines only log flag values; nothing below depends on them.
        CardLog.debugChunked("FeatureOption", "loadFeatureOption start")
        CardLog.debugChunked("FeatureOption", "isOverseaVersion: ${FeatureOption.isOverseaVersion}")
        CardLog.debugChunked("FeatureOption", "isCMCCOperator: ${FeatureOption.isCMCCOperator}")
        CardLog.debugChunked("FeatureOption", "isSupport5G: ${FeatureOption.isSupport5G}")
        CardLog.debugChunked(
            "FeatureOption",
            "isLauncherSupportCardGlobalDrag: ${FeatureOption.isLauncherSupportCardGlobalDrag()}"
        )
        CardLog.debugChunked("FeatureOption", "isSeedlingCardDisabled: ${FeatureOption.isSeedlingCardDisabled}")
        CardLog.debugChunked(
            "FeatureOption",
            "isSeedlingContainerDisabled: ${FeatureOption.isSeedlingContainerDisabled}"
        )
        CardLog.debugChunked(
            "FeatureOption",
            "loadFeatureOption sIsLauncherSupportLaunchCard=${FeatureOption.sIsLauncherSupportLaunchCard}" +
                ", isMetaLauncherSupportSetAppWidgetPermissionBelowOS12=" +
                "${FeatureOption.isMetaLauncherSupportSetAppWidgetPermissionBelowOS12}" +
                ", isRealMe:${FeatureOption.isRealMe}" +
                ", isIndiaRegion:${FeatureOption.isIndiaRegion()}" +
                ", isEuropeRegion:${FeatureOption.isEuropeRegion}" +
                ", isSupportAppFrozen:${FeatureOption.isSupportAppFrozen}"
        )
        CardLog.debugChunked("FeatureOption", "loadFeatureOption end")

        // A failure to resolve ModuleInitializer is logged and initialize() is skipped instead of
        // the exception propagating into the coroutine.
        runCatching { Injector.inject<ModuleInitializer>().value }
            .onFailure { Log.e("Injector", "inject has error:${it.message}") }
            .getOrNull()
            ?.initialize()
    }

    /**
     * Parses extras exactly like missingCardConfig. Card-type results come before service-id
     * results, and entries from the two lookups are not deduplicated against each other. With
     * neither key present the list is empty.
     */
    private fun queryMissingCardConfig(arg: Bundle?): List<MissingResult> {
        val cardTypes: Set<Int>? = arg?.getIntArray(KEY_CARD_TYPE_ARRAY)?.toSet()
            ?: arg?.getInt(KEY_CARD_TYPE, -1)?.takeIf { it != -1 }?.let { setOf(it) }
        val serviceIds: Set<String>? = arg?.getStringArray(KEY_SERVICE_ID_ARRAY)?.toSet()
            ?: arg?.getString(KEY_SERVICE_ID)?.let { setOf(it) }

        CardLog.debugLazy(TAG) { "queryMissingCardConfig, cardTypes: $cardTypes, serviceIds: $serviceIds" }

        return buildList {
            if (!cardTypes.isNullOrEmpty()) {
                // 缺失的卡片类型
                addAll(MissingCardHandler.missingByCardTypes(cardTypes))
            }
            if (!serviceIds.isNullOrEmpty()) {
                // 缺失的服务
                addAll(MissingCardHandler.missingByServiceIds(serviceIds))
            }
        }
    }

    /**
     * Most actions answer result=true no matter how the action turns out; unknown methods answer
     * result=false. The arg string is only used by the sendCardConfigData branch, and it is also
     * passed positionally into getCardConfigListFromDB.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        CardLog.debugChunked(TAG, "call method $method, arg $arg")
        val result = when (method) {
            METHOD_INIT_CONFIGURATION_MANAGER -> {
                cardConfigurationManager.refresh()
                getResultBundle(true)
            }

            METHOD_CLEAR_DEV_CARD_CONFIG_DATA -> {
                // getLastError's two components are unpacked into the code and message of the
                // reply.
                val (code, message) = cardConfigurationManager.getLastError()
                getResultBundle(code, message)
            }

            METHOD_PUBLISH_CARD_CONFIGS -> {
                cardConfigurationApi.stopController()
                getResultBundle(true)
            }

            METHOD_SEND_CARD_CONFIG_DATA -> {
                // The raw arg string is validated, and the reply carries the code and message that
                // come back.
                val (code, message) = cardConfigurationManager.validateCard(arg)
                getResultBundle(code, message)
            }

            // Reads its selection and value from extras, not from arg.
            METHOD_GET_CARD_CONFIG_LIST -> getCardConfigListFromDB(arg, extras)

            // The missing results are serialized to a JSON string with Gson and stored under
            // "missingResult" next to result=true.
            METHOD_QUERY_MISSING_CARD_CONFIG -> getResultBundle { result ->
                val resultList: List<MissingResult> = queryMissingCardConfig(extras)
                result.putString(KEY_MISSING_RESULT, JsonUtils.gson().toJson(resultList))
            }

            // Reads the stream's current value; before the first value exists it is treated as
            // Suspending with an empty list, giving status 1 and an empty array.
            METHOD_GET_CARD_CONFIG_EXTRA -> getCardConfigResult(
                cardConfigurationManager.observeExtras().value ?: Result2.Suspending(emptyList())
            )

            METHOD_REQUEST_UPDATE_CARD -> {
                cardConfigurationManager.close()
                getResultBundle(true)
            }

            METHOD_HAS_REQUEST_CLOUD_UPDATE -> {
                // The result flag mirrors isLoaded() directly, so false here means not loaded, not
                // a failed call.
                getResultBundle(cardConfigurationManager.isLoaded())
            }

            METHOD_CLEAR_CONFIG_ENTITIES -> {
                cardConfigurationApi.refreshController()
                getResultBundle(true)
            }

            METHOD_REQUEST_CLOUD_CARD -> {
                cardConfigurationManager.reset()
                getResultBundle(true)
            }

            // Same fallback as for extras: with no current value yet the reply has status 1 and
            // empty data.
            METHOD_GET_CARD_CONFIG -> getCardConfigResult(
                cardConfigurationManager.observeCardConfigs().value ?: Result2.Suspending(emptyList())
            )

            METHOD_HAS_CLOUD_CONFIG_CACHE -> {
                // The result flag mirrors isActive() directly.
                getResultBundle(cardConfigurationApi.isActive())
            }

            METHOD_MISSING_CARD_CONFIG -> {
                missingCardConfig(extras)
                getResultBundle(true)
            }

            METHOD_REQUEST_SCAN_CARD -> {
                cardConfigurationManager.clearCards()
                getResultBundle(true)
            }

            METHOD_ALL_FROM_SERVER -> {
                cardConfigurationApi.importCards()
                getResultBundle(true)
            }

            else -> {
                CardLog.w(TAG, "call denied, unsupported method:$method")
                getResultBundle(false)
            }
        }
        return result
    }

    /**
     * The subscriptions are set up before the launches, so changes caused by the refresh below are
     * notified. The two launched blocks are not ordered relative to each other, and onCreate
     * returns true without waiting for either.
     */
    override fun onCreate(): Boolean {
        // 注册配置变化监听器
        val cardConfigDisposable = cardConfigurationManager.observeCardConfigs().subscribe {
            CardLog.debugChunked(TAG, "onCardConfig changed")
            notifyCardConfigChanged()
        }
        val cardConfigExtraDisposable = cardConfigurationManager.observeExtras().subscribe {
            CardLog.debugChunked(TAG, "onCardConfigExtra changed")
            notifyCardConfigExtraChanged()
        }
        CardLog.debugChunked(TAG, "onCreate: $cardConfigDisposable,$cardConfigExtraDisposable")
        CardConfigCoroutines.getMultiScope().launch {
            onConfigurationModuleInit()
        }
        CardConfigCoroutines.getMultiScope().launch {
            CardLog.debugChunked(TAG, "init CardConfigurationManager")
            cardConfigurationManager.refresh()
        }
        return true
    }

    /**
     * Only the registered pattern is served; every other URI returns null.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        CardLog.debugChunked(TAG, "query uri: $uri, projection: $projection, selection: $selection, selectionArgs: $selectionArgs, sortOrder: $sortOrder")
        return when (uriMatcher.match(uri)) {
            MATCHER_CODE_CARD_CONFIG -> {
                val queryParam = uri.pathSegments
                // pathSegments[0] is "queryCardConfigList", so indexes 1 and 2 hold position and
                // limit; for /queryCardConfigList/0/20 this calls queryCards(0, 20).
                val position = queryParam[1].toIntOrNull()
                val limit = queryParam[2].toIntOrNull()
                // Non-numeric or negative values, for example /abc/10 or /-1/10, skip the query
                // and fall through to null.
                if (position != null && limit != null && position >= 0 && limit >= 0) {
                    return cardConfigurationManager.queryCards(position, limit)
                }
                null
            }

            else -> {
                // A non-matching URI is answered with null instead of an exception.
                CardLog.debugChunked(TAG, "Permission denied, can not match query uri")
                null
            }
        }
    }

}
