/*
 * Bootstraps the card service once per instance. init sets an RxJava purge property and a global
 * RxJava error handler, then starts DI. It pulls the batch executor, a context and a
 * main-scheduler holder from the injector, opens the client channel and then the server channel,
 * and finally sets a volatile flag and pushes true into a BehaviorSubject. The client channel
 * registers a fixed set of authority and client-name pairs at once. An IO coroutine then inspects
 * the running processes and registers further pairs, either only for live processes or, for two
 * packages whose meta-data does not opt in to late registration, unconditionally. Authorities
 * registered on that second path are recorded in hadInitEntranceSet.
 */
package com.oplus.pantanal.ums.cardservice.application.service

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.cardhandler.CardActionHandler
import app.cardservice.BatchUpdateExecutor
import app.cardservice.CacheManager
import com.oplus.channel.client.ClientChannel
import com.oplus.channel.server.ServerChannel
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.proxy.Injector
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.di.DI
import com.oplus.pantanal.ums.cardservice.domain.ClientImpl
import com.oplus.pantanal.ums.cardservice.service.ICardServiceEntry
import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheManagerImpl
import com.oplus.pantanal.ums.cardservice.valueobject.datachannel.CardDataChannelImpl
import app.cardconfig.coroutine.CardConfigCoroutines
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import card.repository.ExceptionLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.cardservice.utils.CallbackConsumer
import app.cardservice.utils.RxJavaErrorHandler
import app.cardservice.util.MainSchedulerHolderB
import app.client.support.NamedThreadFactory
import app.cardservice.track.CardErrorTrackTask
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.Executors

/**
 * Every field except hadInitEntranceSet is written only inside init, and context is lateinit, so
 * every channel helper below relies on init having assigned context before initClientChannel runs.
 */
class AppService : ICardServiceEntry, KoinComponent {

    private lateinit var context: Context
    /**
     * Stays null when injection fails, in which case the block that calls initData is never
     * scheduled.
     */
    private var mainThread: MainSchedulerHolderB? = null
    private lateinit var cacheManager: CacheManager
    /**
     * Null when injection fails; the safe call in the main-thread block then skips initData
     * without an error.
     */
    private var cardService: BatchUpdateExecutor? = null

    /**
     * Created with false so a subscriber receives a value immediately; because it replays its
     * latest item, anyone subscribing after init completes gets true straight away.
     */
    private val initBehaviorSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault<Boolean>(false)

    /**
     * Volatile so that isInitialed, called from any thread, sees the write made at the end of
     * init.
     */
    @Volatile
    private var initiated = false;

    /**
     * Catches every Throwable, so a failure here is only logged and init still goes on to mark
     * itself initiated; ClientPackageUnfreezer is handed over as the unfreeze callback.
     */
    private fun initServerChannel() {
        try {
            ServerChannel.initChannel(context, ClientPackageUnfreezer())
        } catch (e: Throwable) {
            ExceptionLogger.log(e, StringBuilder("error: initServerChannel() "), TAG)
        }
    }

    private fun initClientChannel() {
        // The pool has exactly one thread, so tasks the channel submits to this executor run one
        // at a time in submission order.
        ClientChannel.initClientChannel(
            context,
            Executors.newFixedThreadPool(
                1, NamedThreadFactory()
            )
        )

        // Each call pairs an authority with a client name; below, the System UI authority carries
        // three clients told apart only by name and the secondary-home authority carries two.
        ClientChannel.registerClient(
            PROVIDER_AUTHORITY, CLIENT_NAME, ClientImpl.cardServiceClient
        )
        //桌面
        ClientChannel.registerClient(
            LAUNCHER_PROVIDER_AUTHORITY, LAUNCHER_CLIENT_NAME, ClientImpl.launcherClient
        )

        ClientChannel.registerClient(
            PROVIDER_AUTHORITY_SYSTEM_UI, CLIENT_NAME_STATUS_BAR, ClientImpl.instance
        )

        ClientChannel.registerClient(
            PROVIDER_AUTHORITY_SYSTEM_UI, CLIENT_NAME_NOTIFICATION, ClientImpl.instance
        )

        ClientChannel.registerClient(
            PROVIDER_AUTHORITY_SYSTEM_UI, CLIENT_NAME_AOD, ClientImpl.instance
        )

        ClientChannel.registerClient(
            SECONDARY_LAUNCHER_PROVIDER_AUTHORITY, SECONDARY_LAUNCHER_CLIENT_NAME, ClientImpl.instance
        )

        ClientChannel.registerClient(
            SEEDLING_CLIENT_SECONDARY_AUTHORITY, SEEDLING_CLIENT_SECONDARY_LOCKSCREEN, ClientImpl.instance
        )

        ClientChannel.registerClient(
            SEEDLING_CLIENT_SECONDARY_AUTHORITY, SEEDLING_CLIENT_SECONDARY_NOTIFICATION, ClientImpl.instance
        )

        ClientChannel.registerClient(
            UMS_PROVIDER_AUTHORITY, UMS_CLIENT_NAME, ClientImpl.instance
        )

        ClientChannel.registerClient(
            HOST_APP_PROVIDER_AUTHORITY, HOST_APP_CLIENT_NAME, ClientImpl.instance
        )

        // 延迟初始化client 业务接口
        initLazyClientImplIfNeed()
    }

    /**
     * The coroutine runs in a fresh scope on Dispatchers.IO with no lifecycle attached, so
     * initClientChannel and init return before these registrations happen; any throwable from
     * initClientImpl is only logged, and every registration after the throwing point is skipped.
     */
    private fun initLazyClientImplIfNeed() {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                initClientImpl()
            }.exceptionOrNull()?.let { e ->
                DebugLog.logError(TAG, "initLazyClientImplIfNeed error:$e")
            }
        }
    }

    /**
     * Thread-safe sorted set written from the IO coroutine; adding an authority already present
     * changes nothing, and it holds only the conditionally registered authorities, never the fixed
     * ones from initClientChannel.
     */
    val hadInitEntranceSet = ConcurrentSkipListSet<String>()

    /**
     * Example: if only the health and calendar processes are running, the loop scans the whole
     * list, health and calendar get registered, and the headset and car-launcher pairs then depend
     * on the meta-data check.
     */
    private fun initClientImpl() {
        // runningAppProcesses 判断是否存在进程，从而决定创建 client 对应的实现接口
        val appProcessList = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
        // One flag per watched name, matched against the full processName, so the headset constant
        // with its ":headset" suffix matches only that sub-process and not the main package
        // process.
        var isHealthProcessAlive = false
        var isHeadSetProcessAlive = false
        var isCalendarProcessAlive = false
        var isSpeechAssistantProcessAlive = false
        var isFullSearchProcessAlive = false
        var isCardLauncherProcessAlive = false
        for (process in appProcessList) {
            when (process.processName) {
                PACKAGE_NAME_HEALTH -> {
                    isHealthProcessAlive = true
                }
                PACKAGE_NAME_HEADSET -> {
                    isHeadSetProcessAlive = true
                }
                PACKAGE_SPEECH_ASSISTANT -> {
                    isSpeechAssistantProcessAlive = true
                }
                PACKAGE_NAME_CALENDAR -> {
                    isCalendarProcessAlive = true
                }
                PACKAGE_NAME_FULL_SEARCH -> {
                    isFullSearchProcessAlive = true
                }
                PACKAGE_NAME_CAR_LAUNCHER -> {
                    isCardLauncherProcessAlive = true
                }
            }
            // Stops scanning early once all six names have been seen, since further processes
            // cannot change any flag.
            if (isHealthProcessAlive && isHeadSetProcessAlive && isCalendarProcessAlive && isSpeechAssistantProcessAlive
                && isFullSearchProcessAlive && isCardLauncherProcessAlive) {
                break
            }
        }

        // Launcher and headset are handled first, and unlike the other four they may register even
        // when their process is not running.
        handleLauncherProcessAlive(isCardLauncherProcessAlive)
        handleHeadSetProcessAlive(isHeadSetProcessAlive)
        handleHealthProcessAlive(isHealthProcessAlive)
        handleCalendarProcessAlive(isCalendarProcessAlive)
        handleSpeechAssistantProcessAlive(isSpeechAssistantProcessAlive)
        handleFullSearchProcessAlive(isFullSearchProcessAlive)
    }

    /**
     * Registers the calendar pair only when its process was found; otherwise nothing is registered
     * or recorded here.
     */
    private fun handleCalendarProcessAlive(isCalendarProcessAlive: Boolean) {
        DebugLog.logDebug(TAG, "handleCalendarProcessAlive, isCalendarProcessAlive:$isCalendarProcessAlive")
        if (isCalendarProcessAlive) {
            ClientChannel.registerClient(
                CALENDAR_PROVIDER_AUTHORITY, CALENDAR_CLIENT_NAME, ClientImpl.instance
            )

            hadInitEntranceSet.add(CALENDAR_PROVIDER_AUTHORITY)
        }
    }

    /**
     * Same rule as calendar: full-search registration and its set entry happen only when its
     * process was seen.
     */
    private fun handleFullSearchProcessAlive(isFullSearchProcessAlive: Boolean) {
        DebugLog.logDebug(TAG, "handleFullSearchProcessAlive, isFullSearchProcessAlive:$isFullSearchProcessAlive")
        if (isFullSearchProcessAlive) {
            ClientChannel.registerClient(
                FULL_SEARCH_PROVIDER_AUTHORITY, FULL_SEARCH_CLIENT_NAME, ClientImpl.instance
            )

            hadInitEntranceSet.add(FULL_SEARCH_PROVIDER_AUTHORITY)
        }
    }

    /**
     * Speech-assistant registration likewise depends solely on its process being alive.
     */
    private fun handleSpeechAssistantProcessAlive(isSpeechAssistantProcessAlive: Boolean) {
        DebugLog.logDebug(TAG, "handleSpeechAssistantProcessAlive, isSpeechAssistantProcessAlive:$isSpeechAssistantProcessAlive")
        if (isSpeechAssistantProcessAlive) {
            ClientChannel.registerClient(
                SPEECH_ASSISTANT_PROVIDER_AUTHORITY, SPEECH_ASSISTANT_CLIENT_NAME, ClientImpl.instance
            )

            hadInitEntranceSet.add(SPEECH_ASSISTANT_PROVIDER_AUTHORITY)
        }
    }

    /**
     * Supports late init and alive means register; supports and not alive means skip; no support,
     * including any lookup failure, means register unconditionally.
     */
    private fun handleLauncherProcessAlive(isCardLauncherProcessAlive: Boolean) {
        if (isSupportLateInitChannel(PACKAGE_NAME_CAR_LAUNCHER)) {
            DebugLog.logDebug(TAG, "handleLauncherProcessAlive, isCardLauncherProcessAlive:$isCardLauncherProcessAlive")
            if (isCardLauncherProcessAlive) {
                // 车载桌面进程存在，直接初始化 Channel 并且构建
                initLauncherClientImpl()
            }
        } else {
            // 不支持延迟注册，直接在初始化时执行注册
            initLauncherClientImpl()
        }
    }

    /**
     * Late-init support is read from PACKAGE_NAME_UMS's meta-data, while liveness comes from the
     * separate headset process name.
     */
    private fun handleHeadSetProcessAlive(isHeadSetProcessAlive: Boolean) {
        if (isSupportLateInitChannel(PACKAGE_NAME_UMS)) {
            DebugLog.logDebug(TAG, "handleHeadSetProcessAlive, isHeadSetProcessAlive:$isHeadSetProcessAlive")
            if (isHeadSetProcessAlive) {
                // headSet进程存在直接初始化 Channel 并且构建
                initHeadSetClientImpl()
            }
        } else {
            // 不支持延迟注册，直接在初始化时执行注册
            initHeadSetClientImpl()
        }
    }

    /**
     * Health is registered only when its process was found, with no meta-data check.
     */
    private fun handleHealthProcessAlive(isHealthProcessAlive: Boolean) {
        DebugLog.logDebug(TAG, "handleHealthProcessAlive, isHealthProcessAlive:$isHealthProcessAlive")
        if (isHealthProcessAlive) {
            ClientChannel.registerClient(
                HEALTH_PROVIDER_AUTHORITY, HEALTH_CLIENT_NAME, ClientImpl.instance
            )

            hadInitEntranceSet.add(HEALTH_PROVIDER_AUTHORITY)
        }
    }

    /**
     * 是否支持延迟注册 channel
     */
    private fun isSupportLateInitChannel(packageName: String): Boolean {
        // For the car-launcher package the meta-data string must equal
        // VALUE_META_DATA_CARD_LAUNCHER; for any other package the boolean value counts, and
        // Bundle.getBoolean gives false when the key is absent.
        return try {
            val applicationInfo: ApplicationInfo =
                context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            val isSupport = if (packageName == PACKAGE_NAME_CAR_LAUNCHER) {
                applicationInfo.metaData.getString(KEY_META_DATA_SUPPORT_LATE_INIT_CHANNEL) == VALUE_META_DATA_CARD_LAUNCHER
            } else {
                applicationInfo.metaData.getBoolean(KEY_META_DATA_SUPPORT_LATE_INIT_CHANNEL)
            }
            isSupport
        } catch (e: Throwable) {
            ExceptionLogger.log(
                e, StringBuilder("isSupportLateInitChannel, packageName=").append(packageName).append(' '), TAG
            )
            false
        }.also {
            // Runs after try and catch alike, so the logged result covers the fallback case too.
            DebugLog.logDebug(TAG, "isSupportLateInitChannel:$it, packageName=${packageName}")
        }
    }

    private fun initHeadSetClientImpl() {
        DebugLog.logDebug(TAG, "initHeadSetClientImpl")
        ClientChannel.registerClient(
            HEAD_SET_PROVIDER_AUTHORITY, HEAD_SET_CLIENT_NAME, ClientImpl.instance
        )

        // Recorded after the registration call, so a throwing registerClient leaves the set
        // unchanged.
        hadInitEntranceSet.add(HEAD_SET_PROVIDER_AUTHORITY)
    }

    private fun initLauncherClientImpl() {
        DebugLog.logDebug(TAG, "initLauncherClientImpl")
        ClientChannel.registerClient(
            CAR_LAUNCHER_PROVIDER_AUTHORITY, CAR_LAUNCHER_CLIENT_NAME, ClientImpl.instance
        )

        // Same ordering as the headset entry: the authority is added only once registration
        // returned.
        hadInitEntranceSet.add(CAR_LAUNCHER_PROVIDER_AUTHORITY)
    }

    /**
     * A call made after a completed init returns immediately, because initiated is set only as the
     * last state change.
     */
    override fun init(hostContext: Context) {
        DebugLog.logDebug(TAG, "init: initiated = $initiated")
        if (initiated) return
        // The property is set before anything else in init touches RxJava; a failure is logged and
        // reported asynchronously on CardConfigCoroutines.multiScope, and init carries on.
        val initRxJavaError = runCatching {
            DebugLog.logDebug("RxJavaUtils", "initRxJava periodic purge interval...")
            // 每60秒触发一次RxJava的定时移除任务
            System.setProperty("rx2.purge-period-seconds", "60")
        }.exceptionOrNull()

        if (initRxJavaError != null) {
            DebugLog.logError("RxJavaUtils", "setProperty rx2.purge-period-seconds error: ${initRxJavaError.message}")
            CardConfigCoroutines.multiScope.launch {
                CardErrorTrackTask(2, initRxJavaError.stackTraceToString()).track()
            }
        }

        DebugLog.logDebug("RxJavaUtils", "init RxJava handler...")
        // Installed before DI starts, so errors RxJava routes to its global handler from then on
        // go to RxJavaErrorHandler.
        RxJavaPlugins.setErrorHandler(CallbackConsumer(RxJavaErrorHandler, 0))

        val cacheManagerImpl = CacheManagerImpl()
        // Assigned before DI starts and before the main-thread block reads the lateinit field,
        // which keeps that read from failing.
        cacheManager = cacheManagerImpl

        // Must run before the Injector.inject calls below, which resolve their values from the DI
        // container started here.
        DI.startDI(cacheManagerImpl, ::CardDataChannelImpl, ::CardActionHandler)
        // Each lookup catches Exception only, logs it, and falls back to null so one missing
        // binding does not abort init.
        cardService = try {
            Injector.inject<BatchUpdateExecutor>(mode = LazyThreadSafetyMode.SYNCHRONIZED).value
        } catch (e: Exception) {
            DebugLog.logError("Injector", "inject has error:${e.message}")
            null
        }
        // Falls back to hostContext when injection throws or yields null, guaranteeing context is
        // set before the channel setup that needs it.
        this.context = try {
            Injector.inject<Context>(mode = LazyThreadSafetyMode.SYNCHRONIZED).value
        } catch (e: Exception) {
            DebugLog.logError("Injector", "inject has error:${e.message}")
            null
        } ?: hostContext
        mainThread = try {
            Injector.inject<MainSchedulerHolderB>(mode = LazyThreadSafetyMode.SYNCHRONIZED).value
        } catch (e: Exception) {
            DebugLog.logError("Injector", "inject has error:${e.message}")
            null
        }

        // The block is posted to run later on the main scheduler, so init does not wait for
        // initData; it is skipped entirely if the holder or its scheduler is null.
        mainThread?.mainScheduler?.scheduleDirect {
            cardService?.initData()
            // reading the lateinit property fails if it was never assigned
            cacheManager
            DebugLog.logDebug(TAG, "init: cacheManager")
        }
        // The client channel is opened before the server channel; the lazy registrations it
        // launches may still be running when init returns.
        initClientChannel()
        initServerChannel()

        // Reached even if the server channel failed, since that error is swallowed; the flag and
        // the subject change only after both channel calls.
        initiated = true
        DebugLog.logDebug(TAG, "init: initBehaviorSubject.onNext(true)")
        initBehaviorSubject.onNext(true)
    }

    /**
     * Authority and client-name pairs come together: every registerClient call above uses one
     * authority constant with one client-name constant.
     */
    companion object {
        const val TAG = "AppService"

        private const val UMS_PROVIDER_AUTHORITY = "com.oplus.pantanal.ums.cardService.provider"

        private const val UMS_CLIENT_NAME = "UMS"

        private const val PACKAGE_NAME_CAR_LAUNCHER = "com.oplus.ocar"

        const val PROVIDER_AUTHORITY = "com.oplus.card.server.provider"

        const val CLIENT_NAME = "card_service"

        //桌面
        const val LAUNCHER_PROVIDER_AUTHORITY = "com.oplus.card.server.launcher.provider"
        const val LAUNCHER_CLIENT_NAME = "card_service_launcher"

        //System UI
        private const val PROVIDER_AUTHORITY_SYSTEM_UI = "com.oplus.card.server.systemui.provider"
        const val CLIENT_NAME_STATUS_BAR = "seedling_client_statusbar"
        const val CLIENT_NAME_NOTIFICATION = "seedling_client_notification"
        const val CLIENT_NAME_AOD = "seedling_client_aod"

        private const val SECONDARY_LAUNCHER_PROVIDER_AUTHORITY = "com.oplus.card.server.secondary.launcher.provider"
        private const val SECONDARY_LAUNCHER_CLIENT_NAME = "card_service_secondary_launcher"

        /**
         * Shared by the secondary lock-screen and secondary notification clients.
         */
        private const val SEEDLING_CLIENT_SECONDARY_AUTHORITY = "com.oplus.card.server.secondaryhome.provider"
        const val SEEDLING_CLIENT_SECONDARY_LOCKSCREEN = "seedling_client_secondary_lockscreen"
        const val SEEDLING_CLIENT_SECONDARY_NOTIFICATION = "seedling_client_secondary_notification"

        private const val PACKAGE_NAME_UMS = "com.oplus.pantanal.ums"
        private const val VALUE_META_DATA_CARD_LAUNCHER = "CarLauncher"
        /**
         * Key read from the target package's manifest meta-data by isSupportLateInitChannel; only
         * the car-launcher package's value is compared as a string.
         */
        private const val KEY_META_DATA_SUPPORT_LATE_INIT_CHANNEL = "com.oplus.cardservice.support_late_init_channel"

        //健康
        private const val PACKAGE_NAME_HEALTH = "com.heytap.health"
        const val HEALTH_PROVIDER_AUTHORITY = "com.oplus.card.server.health.provider"
        const val HEALTH_CLIENT_NAME = "seedling_client_health"

        //语音助手
        private const val PACKAGE_SPEECH_ASSISTANT = "com.heytap.speechassist"
        const val SPEECH_ASSISTANT_PROVIDER_AUTHORITY = "com.oplus.card.server.speech.assistant.provider"
        const val SPEECH_ASSISTANT_CLIENT_NAME = "seedling_client_speech_assistant"


        //耳机
        private const val PACKAGE_NAME_HEADSET = "com.oplus.pantanal.ums:headset"
        const val HEAD_SET_PROVIDER_AUTHORITY = "com.oplus.card.server.headset.provider"
        const val HEAD_SET_CLIENT_NAME = "seedling_client_headset"

        // 日历
        private const val PACKAGE_NAME_CALENDAR = "com.coloros.calendar"
        const val CALENDAR_PROVIDER_AUTHORITY = "com.oplus.card.server.calendar.provider"
        const val CALENDAR_CLIENT_NAME = "seedling_client_calendar"

        // 全局搜索
        private const val PACKAGE_NAME_FULL_SEARCH = "com.heytap.quicksearchbox"
        const val FULL_SEARCH_PROVIDER_AUTHORITY = "com.oplus.card.server.full.search.provider"
        const val FULL_SEARCH_CLIENT_NAME = "seedling_client_full_search"

        // 宿主app提供的client
        private const val HOST_APP_PROVIDER_AUTHORITY = "com.oplus.card.server.hostapp.provider"
        private const val HOST_APP_CLIENT_NAME = "seedling_client_host_app"

        // 车机卡片
        const val CAR_LAUNCHER_PROVIDER_AUTHORITY = "com.oplus.card.server.carlauncher.provider"
        const val CAR_LAUNCHER_CLIENT_NAME = "seedling_client_car_launcher"
    }

    /**
     * Reports the volatile flag, which turns true only at the end of a completed init.
     */
    override fun isInitialed(): Boolean {
        return initiated
    }
}
