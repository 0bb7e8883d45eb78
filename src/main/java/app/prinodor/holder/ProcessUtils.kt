/*
 * Resolves the running process name and caches it in a shared volatile field. It tries four
 * sources in order: Application.getProcessName on API 28+, reflection on ActivityThread,
 * /proc/<pid>/cmdline, and ActivityManager's running processes. Each later source runs only while
 * the cache is still empty. getSafeProcessName and isMainProcess derive their results from that
 * cached name.
 */
package app.prinodor.holder

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import app.defaults.SharedDefaults
import core.ConfigProvider
import java.io.BufferedReader
import java.io.FileReader

/**
 * Description: 进程相关的辅助工具类
 **/
object ProcessUtils {

    /**
     * An empty value means unresolved; once it is non-empty, it is returned without any lookup.
     */
    @Volatile
    var cachedProcessName = ""

    /**
     * Returns the text after the first colon, with any remaining colons turned into underscores,
     * so "app.demo:push:remote" gives "push_remote". A name without a colon, or one starting with
     * a colon, comes back whole, and any exception also returns the full name.
     */
    fun getSafeProcessName(): String =
        getCurrentProcessName().let { currentName ->
            currentName.runCatching {
                val splitIndex = indexOf(":")
                if (splitIndex > 0) {
                    substring(splitIndex + 1).replace(":".toRegex(), "_")
                } else {
                    this@runCatching
                }
            }.getOrElse {
                currentName
            }
        }

    fun getCurrentProcessName(): String {

        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName
        }

        //1)通过Application的API获取当前进程名
        val process: String? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else null
        if (process != null) {
            SharedDefaults.defaults.log("TrackExt", "ProcessName get by Application is $process", null)
        }
        // A null result, as below API 28, stores an empty string so the next source is tried.
        cachedProcessName = process ?: ""

        //2)通过反射ActivityThread获取当前进程名
        if (TextUtils.isEmpty(cachedProcessName)) {
            // Any reflective failure or non-String result yields an empty name.
            val reflectName: String = try {
                Class.forName(
                    "android.app.ActivityThread",
                    false,
                    Application::class.java.classLoader
                ).getDeclaredMethod("currentProcessName").apply {
                    isAccessible = true
                }.invoke(null) as? String ?: ""
            } catch (ignore: Throwable) {
                ""
            }
            if (reflectName.isEmpty()) {
                SharedDefaults.defaults.log("TrackExt", "ProcessName get by Cmd is $reflectName", null)
            }
            cachedProcessName = reflectName
        }

        //3)通过读取 Cmd 命令文件方式获取进程名
        if (TextUtils.isEmpty(cachedProcessName)) {
            var processName = ""
            var inputStream: BufferedReader? = null
            try {
                inputStream = BufferedReader(FileReader("/proc/" + Process.myPid() + "/cmdline"))
                // A null line fails the non-null assignment and is caught, leaving the name empty.
                processName = inputStream.readLine()
                if (processName.isNotEmpty()) {
                    processName = processName.trim { it <= ' ' }
                }
            } catch (e: Exception) {
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close()
                    }
                } catch (ignore: Exception) {
                }
            }
            if (processName.isEmpty()) {
                SharedDefaults.defaults.log("TrackExt", "ProcessName get by Cmd is $processName", null)
            }
            cachedProcessName = processName
        }

        //4)通过ActivityManager 获取进程名
        if (TextUtils.isEmpty(cachedProcessName)) {
            // Starts from the package name, which is cached if no running process matches this pid
            // or the query throws.
            var processName: String = ConfigProvider.context.packageName
            try {
                val myPid: Int = Process.myPid()
                val activityManager = ConfigProvider.context
                    .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                for (appProcess in activityManager.runningAppProcesses) {
                    if (appProcess.pid == myPid) {
                        processName = appProcess.processName
                        break
                    }
                }
            } catch (ignore: Throwable) {
            }
            SharedDefaults.defaults.log("TrackExt", "get ProcessName by runningAppProcesses is $processName", null)
            cachedProcessName = processName
        }
        return cachedProcessName
    }

    /**
     * PUBLICATION mode lets concurrent first callers each compute the value, but only one value is
     * published.
     */
    val isMainProcess: Boolean by lazy(LazyThreadSafetyMode.PUBLICATION) {
        ConfigProvider.context.packageName == getCurrentProcessName()
    }

}
