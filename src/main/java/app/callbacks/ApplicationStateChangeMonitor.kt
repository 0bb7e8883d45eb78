/*
 * Watches system package broadcasts and fans them out to registered listeners. Construction keeps
 * the application context, schedules an EngineVersionUpdater on the computation scheduler and
 * registers an inner receiver from an IO coroutine. Data-cleared broadcasts reach each listener's
 * onMessage. Other actions with a package name reach onToast; for the listed engine packages the
 * engine version is re-read first, and onErrorCode fires only when it differs from the stored
 * value.
 */
package app.callbacks

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.DraneMexUtils
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import app.room.support.EngineVersionUpdater
import io.reactivex.schedulers.Schedulers
import app.card.util.DataMaskUtils
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log2.CardLog
import app.util.PackageNameSanitizer

/**
 * Description : 监听应用状态变化（包括应用配置更新），用户对应用进行数据清除等
 */
public class ApplicationStateChangeMonitor(context: Context) {
    private var receiver: ApplicationStateChangeReceiver? = null
    /**
     * Dispatch iterates a snapshot, so listeners added or removed during a callback do not disturb
     * the loop.
     */
    val listeners: CopyOnWriteArrayList<ResultCallback>
    internal val context: Context
    /**
     * Held while engineVersion is compared and written, so the check and the update act as one
     * step.
     */
    internal val lock: Any
    /**
     * Starts at 0; the receiver stores -1 when no engine service is available.
     */
    internal var engineVersion: Int = 0

    init {
        this.lock = Any()
        this.listeners = CopyOnWriteArrayList<ResultCallback>()
        // Only the application context is kept, because this object may outlive its caller's
        // context.
        val applicationContext = context.applicationContext
        this.context = applicationContext
        // The engine version is read off the calling thread.
        Schedulers.computation().scheduleDirect(EngineVersionUpdater(this, 1))
        // Unregister a previously registered receiver before registering a new one
        receiver?.let { oldReceiver ->
            CoroutineScope(Dispatchers.IO).launch {
                applicationContext.unregisterReceiver(oldReceiver)
            }
        }
        this.receiver = ApplicationStateChangeReceiver()
        val filter = IntentFilter()
        filter.addAction("android.intent.action.PACKAGE_DATA_CLEARED")
        filter.addAction("android.intent.action.PACKAGE_ADDED")
        filter.addAction("android.intent.action.PACKAGE_REMOVED")
        filter.addAction("android.intent.action.PACKAGE_REPLACED")
        // These broadcasts carry a package: URI, and a filter with no data scheme matches only
        // intents that carry no data.
        filter.addDataScheme("package")
        receiver?.let { newReceiver ->
            CoroutineScope(Dispatchers.IO).launch {
                // Registration happens later on an IO thread, so broadcasts sent before it runs
                // are missed.
                applicationContext.registerReceiver(newReceiver, filter, null, null)
            }
        }
    }

    /**
     * Called for every non-data-cleared broadcast that names a package.
     */
    private fun onConfigChanged(packageName: String) {
        DebugLog.logDebug(
            "ApplicationStateChangeMonitor",
            "onConfigChanged,packageName: " + PackageNameSanitizer.sanitize(packageName)
        )
        for (listener in this.listeners) {
            listener.onToast(packageName)
        }
    }

    private fun onApplicationDataCleared(packageName: String) {
        DebugLog.logDebug(
            "ApplicationStateChangeMonitor",
            "onApplicationDataCleared,packageName:" + PackageNameSanitizer.sanitize(packageName)
        )
        for (listener in this.listeners) {
            listener.onMessage(packageName)
        }
    }

    /**
     * Reached only under lock and only after a change, so the version passed may be -1.
     */
    private fun onEngineVersionChanged(engineVersion: Int) {
        DebugLog.logDebug(
            "ApplicationStateChangeMonitor",
            "onEngineVersionChanged $engineVersion"
        )
        for (listener in this.listeners) {
            listener.onErrorCode(engineVersion)
        }
    }

    /**
     * Nothing in this class assigns the shared instance.
     */
    public companion object {
        @SuppressLint(value = ["StaticFieldLeak"])
        @Volatile
        var instance: ApplicationStateChangeMonitor? = null
    }

    inner class ApplicationStateChangeReceiver : BroadcastReceiver() {
        public override fun onReceive(context: Context, intent: Intent) {
            DebugLog.logInfo(
                "ApplicationStateChangeMonitor",
                "ApplicationStateChangeReceiver onReceive"
            )
            // Null or empty actions are ignored.
            val action: String? = intent.action
            if (action == null || action.length == 0) {
                return
            }
            val currentAction: String? = intent.action
            // Data package:com.example.app yields com.example.app; an intent without data yields
            // null.
            val packageName: String? = intent.data?.encodedSchemeSpecificPart
            DebugLog.logInfo(
                "ApplicationStateChangeMonitor",
                "ApplicationStateChangeReceiver onReceive, action =" + currentAction +
                    ", packageName =" + PackageNameSanitizer.sanitize(packageName)
            )
            // A data-cleared broadcast with no package name is dropped without the log line that
            // the else branch writes.
            if (currentAction == "android.intent.action.PACKAGE_DATA_CLEARED") {
                if (packageName != null && packageName.length != 0) {
                    this@ApplicationStateChangeMonitor.onApplicationDataCleared(packageName)
                }
            } else if (packageName != null && packageName.length != 0) {
                // Whether the package is one of the quick app engine packages
                val isDraneMexEngine: Boolean = !TextUtils.isEmpty(packageName) &&
                    (packageName == "com.nearme.instant.platform" ||
                        packageName == "" ||
                        packageName == "com.heytap.instant.platform")
                CardLog.debugChunked(
                    "BasePackageCompat",
                    "checkPackageName packageName:" + DataMaskUtils.maskString(packageName) +
                        " result:" + isDraneMexEngine
                )
                // A missing service skips the reset and reports version -1.
                if (isDraneMexEngine) {
                    val draneMexService = DraneMexUtils.draneMexService
                    draneMexService?.reset()
                    val appContext: Context = this@ApplicationStateChangeMonitor.context
                    val version: Int = draneMexService?.getAppVersion(appContext) ?: -1
                    // Example: stored 0 and the service reports 12, so 12 is stored and sent; a
                    // later read of 12 changes nothing.
                    synchronized(this@ApplicationStateChangeMonitor.lock) {
                        if (this@ApplicationStateChangeMonitor.engineVersion != version) {
                            this@ApplicationStateChangeMonitor.engineVersion = version
                            this@ApplicationStateChangeMonitor.onEngineVersionChanged(version)
                        }
                    }
                }
                // Runs for engine and non-engine packages alike, after any version change was
                // dispatched.
                this@ApplicationStateChangeMonitor.onConfigChanged(packageName)
            } else {
                DebugLog.logDebug(
                    "ApplicationStateChangeMonitor",
                    "ApplicationStateChangeReceiver onReceive, empty package name."
                )
            }
        }
    }
}
