package card.auth

import android.content.Context
import app.auth.AuthSingleton
import app.compat.StringMaskUtils
import app.limit.Logger2
import app.permission.PermissionQuery
import com.google.gson.Gson
import com.oplus.ums.card.middle.auth.PermissionChecker
import java.util.concurrent.TimeUnit
import sc.default__2
import app.coroutines.finally__2

class OcsAuthenticator : PermissionChecker, ld.do__2 {

    /**
     * Points the shared AuthSingleton token at the authentication URL and replaces its listener;
     * each new instance overwrites both.
     */
    init {
        Logger2.debug(TAG, "init: authenticateUrl=$AUTHENTICATE_URL")
        val singleton: AuthSingleton = AuthSingleton.getInstance()
        singleton.token = AUTHENTICATE_URL
        val builder = finally__2.if__2()
        builder.if__4(AUTHENTICATE_URL)
        builder.if__4 =
            default__2(
                default__2.do__2().apply {
                    if__4(3000, TimeUnit.MILLISECONDS)
                    new__4(3000, TimeUnit.MILLISECONDS)
                    for__4(3000, TimeUnit.MILLISECONDS)
                    case__3 = true
                }
            )
        builder.do__5(ae.do__2(Gson()))
        singleton.listener = builder.for__4()
    }

    override fun checkPackagePermission(checkPackageList: List<String>): PermissionChecker.Result {
        Logger2.debug(TAG, "checkPackagePermission: size = ${checkPackageList.size}")
        val legalPackageList = arrayListOf<String>()

        // 0 marks an authenticated package, -1 one without valid authentication data
        val permissionMap = HashMap<String, Int>(checkPackageList.size)
        // Repeated names reuse the stored result, so each distinct package is queried once, but a
        // legal one is added once per occurrence.
        for (packageName in checkPackageList) {
            val value = if (permissionMap.containsKey(packageName)) {
                permissionMap.getOrDefault(packageName, -1)
            } else {
                // A throwing query is logged and treated as -1 instead of ending the loop.
                val result = runCatching {
                    PermissionQuery.query(getKoin().do__5.new__4.do__5(Context::class, null, null), packageName)
                }
                if (result.exceptionOrNull() != null) {
                    Logger2.error(TAG, result.exceptionOrNull()?.message.toString())
                }
                // An empty query result counts as unauthenticated too.
                result.getOrNull()?.let { ret ->
                    val value = if (ret.isEmpty()) -1 else 0
                    permissionMap[packageName] = value
                    value
                } ?: (-1).also {
                    permissionMap[packageName] = it
                }
            }

            if (value == 0) {
                legalPackageList.add(packageName)
            }
        }

        Logger2.debugLazy(TAG) {
            "checkPackagePermission: legalPackageList = ${StringMaskUtils.maskList(legalPackageList)}"
        }
        // The message is the map's text, such as {a=0, b=-1}; this path never sets the exceptional
        // flag.
        return OcsAuthResult(legalPackageList, permissionMap.toString(), false)
    }

    override fun getKoin(): kd.if__2 = ld.do__2.do__3.do__5()

    companion object {
        private const val TAG = "OCSLocalUtil"
        private const val AUTHENTICATE_URL = "https://auth.example"
    }
}
