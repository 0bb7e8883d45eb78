/*
 * Checks which card packages are authorized by calling an external content provider's authenticate
 * method and filtering the input list by its reply. checkAuth builds the request bundle, acquires
 * an unstable client and passes the reply to parseCapabilityResult, which removes rejected
 * packages in place from a copy of the input. Failures are recorded with ExceptionCollector,
 * stored as error_msg in the reply text and flagged for logging in the returned OcsAuthResult.
 */
package com.oplus.ums.card.middle.ocs

import android.content.ContentProviderClient
import android.content.Context
import android.net.Uri
import android.os.Bundle
import card.auth.OcsAuthResult
import com.oplus.ums.card.middle.auth.AuthChecker
import exceptionlog.loge
import logging.logDebug
import logging.logd
import logging.logi
import logging.logw
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.card.util.ExceptionCollector
import util.maskList

class OCSAppUtil : AuthChecker, KoinComponent {
    private val context: Context by inject()

    override fun checkAuth(checkPackageList: List<String>): AuthChecker.CheckResult2 {
        // Set only when the provider call could not be made or threw, telling the caller to log
        // the reply text.
        var needLog = false
        // Starts with every requested package, so on failure the whole input comes back
        // unfiltered.
        val legalPackageList: MutableList<String> = checkPackageList.toMutableList()
        logDebug("OCSAppUtil", "checkPermissions: size = ${checkPackageList.size}")

        // An empty request skips the provider and returns an empty list with empty reply text.
        if (checkPackageList.isEmpty()) {
            logi("OCSAppUtil", "checkPackagePermission, param empty.")
            return OcsAuthResult(legalPackageList, "", false)
        }

        val uri = Uri.parse("content://com.oplus.ocs.out.OpenCapabilityProvider/authenticate")
        val bundleParams = Bundle().apply {
            putStringArray("capability_package_names", checkPackageList.toTypedArray())
            putString("capability_client", "CARD_CLIENT")
            putInt("capability_single", 1)
        }
        val ret = Bundle()
        var provider: ContentProviderClient? = null

        try {
            // An unstable client means a provider process crash surfaces here as an exception
            // rather than ending this process.
            provider = context.contentResolver.acquireUnstableContentProviderClient(uri)

            if (bundleParams.size() != 0 && provider != null) {
                ret.putAll(provider.call("capability_permission_method", null, bundleParams))
                parseCapabilityResult(ret, legalPackageList)
            } else {
                logw("OCSAppUtil", "checkPermissions, bundle size: ${bundleParams.size()}, client: ${provider}")
                val errorMsg = "ocs is invalid, ${bundleParams.size()}, ${provider}"
                ExceptionCollector.recordOccurrence("OCSAppUtil", "checkPermissions", errorMsg)
                ret.putString("error_msg", errorMsg)
                needLog = true
            }
        } catch (e: Throwable) {
            e.loge("execute: e = ", "OCSAppUtil")
            ExceptionCollector.recordOccurrence("OCSAppUtil", "checkPermissions", e.message)
            ret.putString("error_msg", e.message)
            needLog = true
        }
        provider?.close()

        return OcsAuthResult(legalPackageList, ret.toString(), needLog)
    }

    /**
     * 根据鉴权返回信息，将未授权的包从结果列表中移除
     * @param capabilityBundle 鉴权返回信息
     * @param shareResultList 最终结果列表
     */
    fun parseCapabilityResult(
        capabilityBundle: Bundle,
        shareResultList: MutableList<String>
    ) {
        val packages = capabilityBundle.getStringArray("capability_package_names")
        val permission = capabilityBundle.getIntArray("capability_permissions")
        val errorCodes = capabilityBundle.getIntArray("capability_error_codes")
        if (packages != null && errorCodes != null) {
            for ((index, pkg) in packages.withIndex()) {
                logd("OCSAppUtil") { "addPermissionStatusToList: index = $index, pkg = $pkg, errorCode = ${errorCodes[index]}, permission = ${permission?.get(index)}" }
                // Any error code other than 1001 removes the package; e.g. input [a,b,c] with
                // reply a:1001, b:2 leaves [a,c], because c is absent from the reply and is kept.
                if (errorCodes[index] != 1001) {
                    shareResultList.remove(pkg)
                }
            }
        }
        logd("OCSAppUtil") { "addPermissionStatusToList: size = ${shareResultList.size}, legalPackageList = ${shareResultList.toList().maskList()}" }
    }
}
