/*
 * Decides on each poll whether to run the subclass's startPoll. A poll is refused while the task
 * is running or when a required network check fails. It goes ahead when the elapsed time since the
 * last request exceeds a clamped gap, or when the app version differs from the one last stored.
 * Every decision is logged and uploaded as a stat map. reportCompleteImpl then records the request
 * time, either in SharedPreferences or in memory. Version info is loaded once per process into the
 * companion and shared by all instances.
 */
package app.poll

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils
import app.device3.AppInfoUtil
import app.limit.Logger2
import app.request.HRequest
import app.stat.StatUploader
import app.threading.CachedSchedulers
import app.threading.NamedRunnable
import envconfig.EnvConfigManager
import java.util.concurrent.Executor
import kotlin.math.abs

abstract class PollTask : PollTaskExecutor.PollTask {
    companion object {
        /**
         * The version fields are filled only inside the synchronized block in the constructor, so
         * each process reads them at most once.
         */
        @Volatile
        var versionInfoLoaded: Boolean = false
        var versionCode: Int = 0
        var versionName: String? = null
    }

    final override fun onPause() {}

    val context: Context
    /**
     * 7,200,000 ms is 2 hours; getReqGap clamps whatever value is in effect to the 5 minute to 24
     * hour range.
     */
    var defaultReqGap: Long = 7200000L
    /**
     * Holds the last request time when persistState is false; reportCompleteImpl also sets it on
     * every call.
     */
    var lastTime: Long = 0

    /*
        ------------------------pollTask祈求参数控制------------------------
    */
    // pollTask任务名
    val taskName: String
    var sharedPrefs: SharedPreferences?
    var preferencesProvider: SharedPrefsProvider?

    /**
     * 记录请求task任务执行间隔的延迟时间
     */
    lateinit var reqGapKey: String

    /**
     * 上一次请求任务的时间戳
     */
    lateinit var lastReqTimeKey: String
    // 返回控制参数信息是否有变化
    lateinit var lastMd5Key: String
    /**
     * The constructor sets this to true, so onPoll's deferred-start branch runs only if started is
     * later reset to false.
     */
    var started = false
    /**
     * Blocks new polls until reportCompleteImpl is called with storeLastTime = true.
     */
    var running = false
    // true:表示用SharedPreferences作为同步存储, false:表示用内存变量同步
    var persistState = true
    // 是否执行新任务之前，需要验证当前网络是否能够访问
    var checkNetwork = false

    /**
     * 版本变化时发起请求任务
     */
    var defaultCheckVersion = false

    /**
     * 提供用于本地存储的preferences实例
     */
    interface SharedPrefsProvider {
        fun getSharedPreferences(): SharedPreferences
    }

    constructor(context: Context,
                sharedPrefs: SharedPreferences?) {
        this.context = context.applicationContext
        if (TextUtils.isEmpty("ServerConfigPollTask")) {
            throw IllegalArgumentException("You cannot give an empty name!")
        }
        // taskName must be assigned before initPreference, because getKey prefixes every key with
        // it, for example "ServerConfigPollTask.reqGap".
        this.taskName = "ServerConfigPollTask"
        this.sharedPrefs = sharedPrefs
        this.preferencesProvider = null
        initPreference()
        started = true
        this.defaultReqGap = 7200000L // 2 hours

        synchronized(PollTask::class.java) {
            if (!versionInfoLoaded) {
                versionName = AppInfoUtil.getVersionName(context)
                versionCode = AppInfoUtil.getVersionCode(context)
                versionInfoLoaded = true
            }
        }
    }

    private fun initPreference() {
        reqGapKey = getKey("reqGap")
        lastReqTimeKey = getKey("last.req.time")
        lastMd5Key = getKey("last.md5")
        versionNameKey = getKey("version_name")
        versionCodeKey = getKey("version_code")
    }

    /**
     * 记录pollTask参数变化日志的key
     */
    lateinit var versionNameKey: String
    lateinit var versionCodeKey: String

    /**
     * 传入onEvent发起的事件参数
     */
    open fun onEvent(supplier: PollTaskExecutor.ValueSupplier?) {}

    abstract fun startPoll()

    /**
     * When the task is not started, it marks itself running and reschedules. The runnable clears
     * running and calls onPoll again, which then takes the normal decision path.
     */
    final override fun onPoll() {
        if (!started) {
            started = true
            running = true
            val runnable = object : NamedRunnable("PollTaskInit:" + taskName) {
                override fun execute() {
                    started = true
                    running = false;
                    onPoll()
                }
            }
            CachedSchedulers.scheduler.execute(runnable)
            return
        }
        val networkCheckFailed: Boolean
        if (checkNetwork) {
            // judge if current have network or not
            var networkAvailable = false
            // When the app main switch is off, the network counts as unavailable, and a
            // SecurityException from the connectivity service also leaves info null.
            if (EnvConfigManager.isAppMainSwitchOn) {
                val appContext = context.applicationContext
                var info: NetworkInfo? = null
                try {
                    info = (appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                            .activeNetworkInfo
                } catch (e: SecurityException) {
                    // 无权限时视为无网络
                }
                networkAvailable = info != null
            }
            networkCheckFailed = !networkAvailable
        } else {
            networkCheckFailed = false
        }

        val lastReqTime = if (persistState) sharedPrefs().getLong(lastReqTimeKey, 0) else lastTime
        // abs keeps the difference positive if the clock moved backwards. For example, 2.5 hours
        // elapsed gives 9,000,000 ms, which is more than the default 7,200,000 ms gap, so the poll
        // starts.
        val timeDiff = abs(System.currentTimeMillis() - lastReqTime)
        val reqGap = getReqGap()
        val preferences = sharedPrefs()
        val version_name_last = preferences.getString(versionNameKey, "")
        val version_code_last = preferences.getInt(versionCodeKey, 0)
        val shouldStartPoll: Boolean
        val reason: String

        // The checks apply in a fixed order: running, then network, then gap, then version. A
        // version change is only considered when the gap has not yet passed.
        if (running) {
            shouldStartPoll = false
            reason = "is running"
            Logger2.debug("PollTaskImpl", "shouldStartPoll, is running.")
        } else if (networkCheckFailed) {
            shouldStartPoll = false
            reason = "network is not access"
            Logger2.debug("PollTaskImpl", "shouldStartPoll, network is not access")
        } else if (timeDiff > reqGap) {
            shouldStartPoll = true
            reason = "reqGap is enough"
            Logger2.debug("PollTaskImpl", "shouldStartPoll, reqGap is enough, so we shouldStartPoll")
        } else if (defaultCheckVersion && !(TextUtils.equals(versionName, version_name_last) && versionCode == version_code_last)) {
            shouldStartPoll = true
            reason = "update by version"
            Logger2.info("PollTaskImpl", "shouldStartPoll, update by version, so we shouldStartPoll")
        } else {
            shouldStartPoll = false
            reason = "pollTask pass"
            Logger2.info("PollTaskImpl", "shouldStartPoll, $reason, not StartPoll")
        }

        val logMap = HashMap<String, String?>()
        logMap["is_running"] = running.toString()
        logMap["net_check_fail"] = networkCheckFailed.toString()
        logMap["time_diff"] = timeDiff.toString()
        logMap["req_gap"] = reqGap.toString()
        logMap["time_diff_format"] = formatDuration(timeDiff)
        logMap["req_gap_format"] = formatDuration(reqGap)
        logMap["task_name"] = taskName
        logMap["version_name_last"] = version_name_last
        logMap["version_code_last"] = version_code_last.toString()
        logMap["version_name_current"] = versionName
        logMap["version_code_current"] = versionCode.toString()
        logMap["final_ret"] = shouldStartPoll.toString()
        Logger2.info("PollTaskImpl", "shouldStartPoll, logMap: $logMap")

        Logger2.info("StatHelper", "upload ubiquitous service system events.")
        // The stat map is uploaded on every call, whether or not the poll starts.
        StatUploader.upload(context, "", "", logMap)

        if (shouldStartPoll) {
            startPoll()
            // The success time is recorded right after startPoll, but running stays unchanged
            // because storeLastTime is false.
            reportCompleteImpl(true, false)
        }
    }

    fun reportCompleteImpl(success: Boolean, storeLastTime: Boolean) {
        if (success) {
            // On failure, lastTime is backdated so that the gap passes after 5 minutes. With a 2
            // hour gap, lastTime becomes now minus 6,900,000 ms, and timeDiff exceeds 7,200,000
            // once 300,000 ms more have passed.
            lastTime = System.currentTimeMillis()
        } else {
            val reqGap = getReqGap()
            // 5分钟后允许再次请求
            lastTime = System.currentTimeMillis() - reqGap + 300000
        }
        if (persistState) {
            //persistState的任务才本地存储更新时间戳
            val editor = sharedPrefs().edit()
            Logger2.info("PollTaskImpl", String.format("save lastTime:%s in reportCompleteImpl", formatMillisTimestamp(lastTime)))
            editor.putLong(lastReqTimeKey, lastTime)

            // The version is saved only on a successful run, so a failed run keeps the
            // version-change trigger armed.
            if (defaultCheckVersion && success) {
                editor.putString(versionNameKey, versionName)
                editor.putInt(versionCodeKey, versionCode)
            }

            editor.apply()
        }
        if (storeLastTime) {
            running = false
        }
    }

    /**
     * A successful completion immediately re-evaluates onPoll, and nothing happens while HRequest
     * is disabled.
     */
    override fun onComplete(success: Boolean) {
        if (!HRequest.isEnabled()) {
            return
        }
        if (success) {
            onPoll()
        }
    }

    /**
     * The preferences are resolved lazily: the provider's instance is used first, otherwise the
     * private "pref_poll_task" file, and the result is cached in sharedPrefs.
     */
    fun sharedPrefs(): SharedPreferences {
        if (sharedPrefs == null) {
            val provider = preferencesProvider
            sharedPrefs = provider?.getSharedPreferences()
                    ?: context.getSharedPreferences("pref_poll_task", Context.MODE_PRIVATE)
        }
        return sharedPrefs!!
    }

    private fun getKey(item: String): String {
        return taskName + '.'.toString() + item
    }

    fun getReqGap(): Long {
        // A stored value under reqGapKey overrides the default only when persistState is true; a
        // stored 60,000 ms is raised to 300,000 ms.
        var reqGap = if (persistState) sharedPrefs().getLong(reqGapKey, defaultReqGap) else defaultReqGap
        if (reqGap < 300000L) {
            reqGap = 300000L
        } else if (reqGap > 86400000L) {
            reqGap = 86400000L
        }
        return reqGap
    }
}
