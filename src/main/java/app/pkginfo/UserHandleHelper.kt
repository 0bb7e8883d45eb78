/*
 * Resolves the current user ID and whether it is the system user, picking a platform API through
 * OS and vendor version checks. isMainUser relies on myUserIdForQ, which falls back to the
 * reflective myUserId on older systems. Every path catches failures, logs them and returns a
 * default: true for the main user check, 0 for the ID.
 */
package app.pkginfo

import app.card.util.ColorOsConstants
import app.compat.system.UserHandleCompat
import app.log2.CardLog
import app.version2.VersionUtils2
import com.oplus.wrapper.os.UserHandle

object UserHandleHelper {

    private const val TAG = "UserHandleProxy"

    /**
     * 是否为主用户
     *
     * @return 是否为主用户
     */
    fun isMainUser(): Boolean {
        CardLog.debugChunked(TAG, "isMainUser")
        return runCatching {
            val userId: Int = myUserIdForQ()
            when {
                VersionUtils2.isOplusSupported() -> {
                    userId == UserHandle.USER_SYSTEM
                }

                ColorOsConstants.supportsUserHandleCompat() -> {
                    userId == UserHandle.USER_SYSTEM
                }

                else -> {
                    // With no supported API the fetched ID is ignored and the caller is treated as
                    // the main user.
                    CardLog.info(TAG, "isMainUser: not support to get user")
                    true
                }
            }
        }.onFailure {
            CardLog.errorWithThrowable(TAG, "isMainUser: error = $it", it)
        }.getOrDefault(true)
    }

    /**
     * 获取当前用户的ID
     *
     * @return 当前用户的ID
     */
    fun myUserId(): Int {
        return runCatching {
            // Reflection calls the static myUserId, hence the null receiver; a non-Int result
            // fails the cast and yields 0.
            android.os.UserHandle::class.java.getMethod("myUserId").invoke(null) as Int
        }.onFailure {
            CardLog.errorWithThrowable(TAG, "myUserId error: $it", it)
        }.getOrDefault(0)
    }

    /**
     * 获取当前用户的ID
     *
     * @return 当前用户的ID
     */
    fun myUserIdForQ(): Int {
        return runCatching {
            when {
                VersionUtils2.isOplusVersionAtLeast(11) -> {
                    UserHandle.myUserId()
                }

                ColorOsConstants.isAndroidPOrLater() -> {
                    UserHandleCompat.getCurrentUserId()
                }

                else -> {
                    myUserId()
                }
            }
        }.onFailure {
            CardLog.errorWithThrowable(TAG, "myUserIdForQ error: $it", it)
        }.getOrDefault(0)
    }
}
