/*
 * Implements AuthChecker by keeping only the package names for which PermissionQuery returns a
 * non-empty result. Construction stores the endpoint as the SharedAuthHolder singleton's token and
 * installs a Retrofit client there with 3-second timeouts and Gson conversion. checkAuth memoizes
 * a 0/-1 code per distinct package and returns the allowed names along with the map's text.
 */
package card.auth

import android.content.Context
import app.auth3.SharedAuthHolder
import app.compat.StringMaskUtils
import app.limit.Logger2
import app.permission.PermissionQuery
import com.google.gson.Gson
import com.oplus.ums.card.middle.auth.AuthChecker
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class OcsAuthenticator : AuthChecker, KoinComponent {

    /**
     * This runs on every construction, so each new instance overwrites the holder's token and
     * client.
     */
    init {
        Logger2.debug(TAG, "init: authenticateUrl=$AUTHENTICATE_URL")
        val singleton: SharedAuthHolder = SharedAuthHolder.getInstance()
        singleton.token = AUTHENTICATE_URL
        val builder = Retrofit.Builder()
        builder.baseUrl(AUTHENTICATE_URL)
        builder.client(
                OkHttpClient.Builder().apply {
                    connectTimeout(3000, TimeUnit.MILLISECONDS)
                    readTimeout(3000, TimeUnit.MILLISECONDS)
                    writeTimeout(3000, TimeUnit.MILLISECONDS)
                    retryOnConnectionFailure(true)
                }.build()
            )
        builder.addConverterFactory(GsonConverterFactory.create(Gson()))
        singleton.client = builder.build()
    }

    override fun checkAuth(checkPackageList: List<String>): AuthChecker.CheckResult2 {
        Logger2.debug(TAG, "checkPackagePermission: size = ${checkPackageList.size}")
        val legalPackageList = arrayListOf<String>()

        // 0 marks an authenticated package, -1 one without valid authentication data
        val permissionMap = HashMap<String, Int>(checkPackageList.size)
        for (packageName in checkPackageList) {
            // Duplicate names reuse the stored code, so PermissionQuery runs once per distinct
            // package.
            val value = if (permissionMap.containsKey(packageName)) {
                permissionMap.getOrDefault(packageName, -1)
            } else {
                // A failure, including a missing Context binding in Koin, is logged and recorded
                // as -1 rather than aborting the loop.
                val result = runCatching {
                    PermissionQuery.query(getKoin().get<Context>(), packageName)
                }
                if (result.exceptionOrNull() != null) {
                    Logger2.error(TAG, result.exceptionOrNull()?.message.toString())
                }
                result.getOrNull()?.let { ret ->
                    val value = if (ret.isEmpty()) -1 else 0
                    permissionMap[packageName] = value
                    value
                } ?: (-1).also {
                    permissionMap[packageName] = it
                }
            }

            // Each occurrence is added, so an input of [a, a] with a allowed yields [a, a].
            if (value == 0) {
                legalPackageList.add(packageName)
            }
        }

        Logger2.debugLazy(TAG) {
            "checkPackagePermission: legalPackageList = ${StringMaskUtils.maskList(legalPackageList)}"
        }
        // The message is the map's toString, for example {a=0, b=-1}, in HashMap order; the
        // exceptional flag is always false here.
        return OcsAuthResult(legalPackageList, permissionMap.toString(), false)
    }

    override fun getKoin(): Koin = GlobalContext.get()

    companion object {
        private const val TAG = "OCSLocalUtil"
        private const val AUTHENTICATE_URL = "https://auth.example"
    }
}
