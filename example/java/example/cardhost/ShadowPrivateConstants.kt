package example.cardhost

import com.heytap.browser.tools.PrivateConstants
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The host device's native key library is not on this machine (Robolectric shadow): this device has no request key for the app. */
@Implements(PrivateConstants::class)
class ShadowPrivateConstants {
    companion object {
        @JvmStatic
        @Implementation
        fun __staticInitializer__() {
        }

        @JvmStatic
        @Implementation
        fun getV3KeyForKKUA(packageName: String?): android.util.Pair<Int, String>? = null
    }
}
