/*
 * Decides whether an incoming card request Message is accepted. The checks run in order: the app
 * main switch, then resolving the package name from the sender's uid. For one forwarding package,
 * the uid is instead taken from the message's data. Then comes a system-app or test-app shortcut,
 * and finally both a whitelist check and a filter check, which must both pass. As a side effect,
 * an accepted lookup writes the resolved package name into the message's data bundle before the
 * verdict is returned.
 */
package com.oplus.pantanal.ums.cardservice.repository.request

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Message
import app.card.util.AppUtils as BuildInfo
import card.display.ReqPermissionChecker
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import envconfig.EnvConfigManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.log.NoOpListener
import app.auth.FilterSource
import card.repository.ExceptionLogger

/**
 * 卡片请求校验管理类
 */
object CardReqCheckManager : KoinComponent {
    private const val TAG = "CardReqCheckManager"
    /**
     * Both lazies are resolved only when a request reaches the whitelist and filter step.
     */
    val ocsFilterLazy = inject<FilterSource>()
    val whiteNameCheckerLazy = inject<ReqPermissionChecker>()

    /**
     * 卡片请求校验
     *
     * @param msg 请求消息体
     * @return 校验结果
     */
    @Throws(InterruptedException::class)
    fun checkReqValid(msg: Message): Boolean {
        // With the switch off, every request is rejected before any package lookup.
        if (!EnvConfigManager.isAppMainSwitchOn) {
            DebugLog.logDebug(TAG, "checkReqValid, EnvConfigManager.isAppMainSwitchOn==false")
            return false
        }

        val context: Context by inject()
        var sendingUid = msg.sendingUid
        var packages: Array<String>? = context.packageManager.getPackagesForUid(sendingUid)
        DebugLog.logDebug(TAG, "receive,sendingUid: $sendingUid, packages:$packages")
        // If the sender's packages include this package, the uid is replaced by
        // "key_source_sendingUid" from the data. For example, sender 10100 carrying 10250 causes
        // the packages of 10250 to be checked. The uid falls back to msg.sendingUid when the key
        // or data is absent.
        if (packages != null && packages.contains("com.coloros.assistantscreen")) {
            DebugLog.logDebug(TAG, "receive,packages contains assistantScreen")
            sendingUid = msg.data?.getInt("key_source_sendingUid", msg.sendingUid)
                ?: msg.sendingUid
            packages = context.packageManager.getPackagesForUid(sendingUid)
        }
        DebugLog.logDebug(
            TAG,
            "receive,serviceType: ${msg.arg1}, methodType:${msg.arg2},sendingUid: $sendingUid,packages:$packages"
        )
        // A uid with no packages is rejected.
        return if (packages.isNullOrEmpty()) {
            DebugLog.logDebug(TAG, "receive, packageName is null or empty!")
            false
        } else {
            // When several packages share the uid, only the first is checked.
            val packageName = packages[0]
            DebugLog.logDebug(TAG, "receive, packageName:$packageName")
            msg.data.putString("packageName", packageName)
            // A failed lookup is logged and counted as not a system app, so the request falls
            // through to the later checks.
            val isSystemApp = runCatching {
                val applicationInfo = context.applicationContext.packageManager
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
            }.onFailure {
                ExceptionLogger.log(it, StringBuilder("isSystemApp fail: "), "ApplicationUtil")
            }.getOrDefault(false)
            // System apps skip isTestApp and both checks below.
            if (isSystemApp || isTestApp(context, packageName)) {
                DebugLog.logDebug(TAG, "checkReqValid,systemApp or testApp")
                return true
            }
            val whiteNameAvailable: Boolean =
                whiteNameCheckerLazy.value.isInWhiteName(packageName, msg.arg1)
            val requestFilterName = NoOpListener.toNameList(packageName)
            // The request passes this check when the filter returns a non-empty result for the
            // package's name list.
            val ocsAvailable: Boolean =
                ocsFilterLazy.value.filter(requestFilterName, false).isEmpty().not()
            DebugLog.logDebug(
                TAG,
                "isInWhiteName: $whiteNameAvailable,ocsCheck:$ocsAvailable"
            )
            whiteNameAvailable && ocsAvailable
        }
    }

    /**
     * Requests from the demo app are only trusted in debug or oapm builds.
     */
    fun isTestApp(context: Context, packageName: String): Boolean {
        // Loads the build type only when it has not been read yet.
        if (BuildInfo.buildType.isNullOrEmpty()) {
            BuildInfo.loadBuildType(context)
        }
        // Only "debug" or "oapm" builds can accept the demo package. For example, with build type
        // "release" this returns false for any package.
        if ("debug" != BuildInfo.buildType) {
            if (BuildInfo.buildType.isNullOrEmpty()) {
                BuildInfo.loadBuildType(context)
            }
            if ("oapm" != BuildInfo.buildType) {
                return false
            }
        }
        return packageName == "com.card.request.demo"
    }

}
