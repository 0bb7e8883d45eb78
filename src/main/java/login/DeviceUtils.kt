/*
 * Device and user helpers exposed as companion functions, plus an Availability whose two checks
 * are fixed. The user id is derived from the process uid, and getUserType depends on it.
 * readParcelableSafe turns any read failure into a logged null.
 */
package login

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.os.UserManager
import android.util.Log
import app.account.Availability
import pellanor.util.LogFormatter
import pellanor.util.Logger2
import org.koin.core.qualifier.named

class DeviceUtils : Availability {
    companion object {
        fun newUserName(value: String) = named(value)

        /**
         * Any exception from readParcelable is caught and logged to both Log and Logger2's
         * external logger, and null is returned. A null formatter result is logged as an empty
         * string.
         */
        fun Parcel.readParcelableSafe(loader: ClassLoader?): Parcelable? {
            return kotlin.runCatching {
                readParcelable<Parcelable>(loader) as? Parcelable
            }.onFailure {
                val message = "readParcelableSafe: $it"
                val text = LogFormatter.format(message) ?: ""
                Log.w("PellaNor.Lib.ProtectUtil", text, it)
                Logger2.externalLogger?.w("PellaNor.Lib.ProtectUtil", text, it)
            }
                .getOrNull()
        }

        /**
         * Returns "P" for user 0 and "D" for a demo user. Otherwise it returns "S", including when
         * the user service is unavailable.
         */
        fun getUserType(context: Context): String {
            if (getUserId() == 0) {
                return "P"
            }
            val userManager = context.getSystemService("user") as UserManager?
            if (userManager?.isDemoUser == true) {
                return "D"
            }
            return "S"
        }

        /**
         * A given transform always wins. Otherwise CharSequence or null is appended directly, a
         * Char as a single character, and anything else via toString().
         */
        fun Appendable.appendValue(value: Any?, transform: ((Any?) -> CharSequence?)?) {
            when {
                transform != null -> append(transform(value))
                value == null || value is CharSequence -> append(value as CharSequence?)
                value is Char -> append(value)
                else -> append(value.toString())
            }
        }

        // user id derived from the uid (100000 uids per user)
        fun getUserId(): Int = Process.myUid() / 100000
    }

    /**
     * Both checks return false regardless of the device.
     */
    override fun isAvailable(): Boolean = false

    override fun isEnabled(): Boolean = false
}
