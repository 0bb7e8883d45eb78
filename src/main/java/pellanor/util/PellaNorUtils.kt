/*
 * Holds process-wide helpers that are each built lazily on first use: a shared background looper
 * with its handler, a single-thread executor, a process tag, and conversion between Parcelable
 * objects and bytes. It also reports whether the user experience setting is on, reading the system
 * setting at most once a minute and keeping the last answer in ProtectUtil.
 */
package pellanor.util

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.provider.Settings
import android.util.Log
import com.oplus.utrace.sdk.PellaNorApp
import com.oplus.utrace.sdk.internal.ProtectState
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

internal object PellaNorUtils {

    private val requestCounter = AtomicInteger((Math.random() * 32_767).toInt())

    val pid by lazy(Process::myPid)

    val processTag: String by lazy {
        // The class loader's identity hash tells apart copies of this code loaded separately in
        // one process; with pid 1234 and hash 0x1f3a the tag is "1234_1f3a".
        val classLoaderHash = System.identityHashCode(PellaNorUtils::class.java.classLoader ?: PellaNorUtils::class.java)
        buildString {
            append(pid)
            append('_')
            append(Integer.toHexString(classLoaderHash))
        }
    }

    val looper: Looper by lazy {
        val mainLooper: Looper = Looper.getMainLooper()
        // If the thread cannot be started, the error is logged and the main looper is used
        // instead, so handler may then run work on the main thread.
        runCatching {
            HandlerThread("PellaNor.Sdk.CommonLooper").apply(HandlerThread::start).looper
        }.onFailure { error ->
            val message = "startNewLooper(PellaNor.Sdk.CommonLooper): $error".sanitize().orEmpty()
            Log.e("PellaNor.Sdk.Utils", message)
            Logger2.externalLogger?.e("PellaNor.Sdk.Utils", message)
        }.getOrElse {
            mainLooper
        }
    }

    val executor: ExecutorService by lazy {
        // With one worker thread, submitted tasks run one at a time in the order they were
        // submitted.
        Executors.newSingleThreadExecutor(ThreadFactories.factory)
    }

    val handler: Handler by lazy {
        Handler(looper)
    }

    @JvmStatic
    fun <T> createParcelable(creator: Parcelable.Creator<T>, bytes: ByteArray): T {
        return Parcel.obtain().run {
            unmarshall(bytes, 0, bytes.size)
            // Unmarshalling leaves the read position at the end of the data, so it is moved back
            // to the start before the creator reads.
            setDataPosition(0)
            val result = creator.createFromParcel(this)
            recycle()
            result
        }
    }

    @JvmStatic
    fun generateRequestId(): String {
        return String.format(
            Locale.ENGLISH,
            "",
            System.currentTimeMillis(),
            (requestCounter.getAndIncrement() and 0xFFF) + 1000,
            pid
        )
    }

    @JvmStatic
    fun buildLogPrefix(): String = buildString {
        append('[')
        append(PellaNorApp.moduleName)
        append('|')
        append(LogFormatter.contextName(PellaNorApp.context))
        append(']')
    }

    /**
     * Parcelable数据转成 ByteArray
     */
    @JvmStatic
    fun toBytes(parcelable: Parcelable): ByteArray {
        val parcel = Parcel.obtain()
        // The bytes are meant to be read back by createParcelable with the matching creator.
        parcelable.writeToParcel(parcel, 0)
        val bytes = parcel.marshall()
        parcel.recycle()
        return bytes
    }

    /**
     * 是否打开用户体验计划开关
     */
    @JvmStatic
    fun isUserExperienceEnabled(): Boolean {
        if (!PellaNorApp.mEnabled || PellaNorApp.context == null) {
            return false
        }
        ProtectState.refresh()
        if (ProtectState.isCached) return ProtectState.cachedResult()
        val currentTime = System.currentTimeMillis()
        // The setting is read at most once per 60 seconds; for example, a call at 130_000 after a
        // check at 100_000 returns the cached value.
        if (currentTime - ProtectUtil.lastCheckTime > 60_000L) {
            runCatching {
                ProtectUtil.appContext
                    ?.contentResolver
                    ?.let { Settings.System.getInt(it, "oplus_customize_cta_user_experience") }
            }.onFailure { ex ->
                val message = "isUserExperienceToggleOn Exception: $ex".sanitize().orEmpty()
                Log.w("PellaNor.Lib.ProtectUtil", message, ex)
                Logger2.externalLogger?.w("PellaNor.Lib.ProtectUtil", message, ex)
            }.getOrNull().also { result ->
                Logger2.debug("PellaNor.Lib.ProtectUtil", "isUserExperienceToggleOn result=$result")
                // A failed read, or one with no app context, gives null and stores false, and
                // lastCheckTime is still updated, so the next try waits a full minute.
                ProtectUtil.cachedValue = result == 1
                Logger2.info("PellaNor.Lib.ProtectUtil", "userExperienceProgram: ${ProtectUtil.cachedValue}")
                ProtectUtil.lastCheckTime = currentTime
            }
        }
        return ProtectUtil.cachedValue
    }
}
