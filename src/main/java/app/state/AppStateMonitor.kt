/*
 * Watches package broadcasts and the version of an engine app, and passes the events on to the
 * registered Callback listeners. On construction it reads the engine version on a computation
 * thread. It also submits a receiver for data-cleared, added, removed and replaced package
 * broadcasts to the shared executor for registration. Each broadcast goes to one of three private
 * dispatchers: data cleared calls onMessage, a changed engine version calls onStop, and every
 * other named package calls onStart. Both the init task and the receiver write engineVersion, so
 * each of them touches it only while holding lock.
 */
package app.state

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import app.compat.StringMaskUtils
import app.executor.SingleAsyncExecutor
import io.reactivex.schedulers.Schedulers
import app.limit.Logger2
import app.util.PackageNameSanitizer
import app.util.RegisterReceiverTask
import app.util.UnregisterReceiverTask
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.DraneMexUtils
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import java.util.concurrent.CopyOnWriteArrayList

class AppStateMonitor(context: Context) {

    private val context: Context = context.applicationContext
    /**
     * The dispatchers iterate over a snapshot, so adding or removing a listener from inside a
     * callback does not throw and only affects later events.
     */
    val listeners: CopyOnWriteArrayList<Callback> = CopyOnWriteArrayList<Callback>()
    /**
     * Stays 0 until the init task runs; after that it holds the engine version, or -1 when none
     * could be read through draneMexService.
     */
    private var engineVersion = 0
    private var receiver: PackageChangeReceiver? = null
    private val lock = Any()

    init {
        // The version is read off the constructing thread, so engineVersion may still be 0 just
        // after the constructor returns.
        Schedulers.computation().scheduleDirect(Runnable {
            synchronized(lock) {
                engineVersion =
                    DraneMexUtils.draneMexService?.getAppVersion(this.context) ?: -1
                DebugLog.logDebug(
                    TAG,
                    "initEngineVersion,current engine version is: $engineVersion"
                )
            }
        })

        receiver?.let { SingleAsyncExecutor.sharedInstance.value.submitTask(UnregisterReceiverTask(this.context, it)) }

        receiver = PackageChangeReceiver()
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_DATA_CLEARED)
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addAction(Intent.ACTION_PACKAGE_REPLACED)
            // Package broadcasts carry a package: URI, and a filter without this scheme would not
            // match them.
            addDataScheme("package")
        }

        receiver?.let { SingleAsyncExecutor.sharedInstance.value.submitTask(RegisterReceiverTask(this.context, it, intentFilter)) }
    }



    inner class PackageChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            DebugLog.logInfo(TAG, "ApplicationStateChangeReceiver onReceive")
            if (intent.action.isNullOrEmpty()) return

            val action = intent.action
            val data = intent.data
            // For data package:com.example.app this yields com.example.app; when the intent has no
            // data it is null.
            val packageName = data?.encodedSchemeSpecificPart

            DebugLog.logInfo(TAG, "ApplicationStateChangeReceiver onReceive, action =${action}, packageName =${PackageNameSanitizer.sanitize(packageName)}")

            when (action) {
                Intent.ACTION_PACKAGE_DATA_CLEARED -> {
                    // A data-cleared broadcast only reaches onMessage; it never runs the engine
                    // check or onStart, and it is dropped when it carries no package name.
                    if (!packageName.isNullOrEmpty()) {
                        onApplicationDataCleared(packageName!!)
                    }
                }

                else -> {
                    if (packageName.isNullOrEmpty()) {
                        DebugLog.logDebug(TAG,"ApplicationStateChangeReceiver onReceive, empty package name.")
                    }
                    else {
                        // 快应用引擎包变化时需要刷新引擎版本
                        val isDraneMexPlatform = !TextUtils.isEmpty(packageName) &&
                            (packageName == "com.nearme.instant.platform"
                                || packageName == ""
                                || packageName == "com.heytap.instant.platform")
                        Logger2.debug("BasePackageCompat",
                            "checkPackageName packageName:${StringMaskUtils.maskString(packageName)} result:$isDraneMexPlatform")
                        if (isDraneMexPlatform) {
                            // Only the compare and store of engineVersion below are guarded by
                            // lock; the reset and the version read run before the lock is taken.
                            val manager = DraneMexUtils.draneMexService
                            manager?.reset()
                            val curEngineVersion = manager?.getAppVersion(this@AppStateMonitor.context) ?: -1
                            synchronized(lock) {
                                // onStop fires only when the value differs: a stored 0 followed by
                                // a read of 1 notifies, while 1 followed by 1 does not. A missing
                                // service reads as -1, which counts as a change from a real
                                // version. Listeners are called while lock is still held.
                                if (engineVersion != curEngineVersion) {
                                    engineVersion = curEngineVersion
                                    onEngineVersionChanged(curEngineVersion)
                                }
                            }
                        }
                        // Runs for every non-empty package name, engine packages included, and
                        // after any onStop from the version check.
                        onConfigChanged(packageName)
                    }
                }
            }
        }
    }

    /**
     * The package name is only logged; listeners get an onStart call without any argument.
     */
    private fun onConfigChanged(packageName:String) {
        DebugLog.logDebug(TAG, "onConfigChanged,packageName: ${PackageNameSanitizer.sanitize(packageName)}")
        for (listener in listeners) {
            listener.onStart()
        }
    }

    /**
     * Listeners receive onStop and are not given the new version, which is only logged.
     */
    private fun onEngineVersionChanged(version : Int) {
        DebugLog.logDebug(TAG, "onEngineVersionChanged $version")
        for (listener in listeners) {
            listener.onStop()
        }
    }

    private fun onApplicationDataCleared(packageName: String) {
        DebugLog.logDebug(TAG, "onApplicationDataCleared,packageName:${PackageNameSanitizer.sanitize(packageName)}")
        for (listener in listeners) {
            listener.onMessage(packageName)
        }
    }

    companion object {
        private const val TAG = "ApplicationStateChangeMonitor"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: AppStateMonitor? = null

    }
}
