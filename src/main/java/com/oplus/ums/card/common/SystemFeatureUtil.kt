/*
 * Answers whether a named device feature is supported, choosing among the Android PackageManager,
 * an app feature reader over the content resolver, and vendor feature managers according to a
 * FeatureType. hasSystemFeature2 is the dispatcher that the other public helpers call into: one
 * for a fixed 5G feature name and one using the Context from Injector. The vendor branches wrap
 * their calls in runCatching, log any exception and then ask PackageManager instead.
 * PackageManager and content resolver checks return false when the Context is null.
 */
package com.oplus.ums.card.common

import android.content.Context
import android.os.Build
import com.oplus.content.OplusFeatureConfigManager
import feature.check.FeatureChecker
import app.log2.CardLog
import app.card.util.ColorOsConstants
import app.version2.VersionUtils2

@Suppress("DEPRECATION")
object SystemFeatureUtil {
    private const val TAG = "SystemFeatureUtil"

    enum class FeatureType {
        /**
         * Android 系统的特性
         */
        AOSP,

        /**
         * the feature at AppFeatureProvider from coreApp
         */
        APP,

        /**
         * colorOS OS 特性
         */
        OPLUS,

        /**
         * colorOS OS 特性, 走IPC的特性
         */
        OPLUS_IPC
    }

    @JvmStatic
    fun hasOplusFeature(context: Context): Boolean {
        // The 5G feature key depends on the SDK level: R and newer use the oplus name, older
        // releases use the oppo name.
        val feature: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            "oplus.software.radio.support_5g"
        } else {
            "oppo.phone.5g.support"
        }
        // Any exception from the check is logged at info level, and the method then returns false.
        val result = runCatching { hasSystemFeature2(context, FeatureType.OPLUS, feature) }
        result.exceptionOrNull()?.let {
            CardLog.info(TAG, "hasOplusFeature e = $it")
        }
        return result.getOrDefault(false)
    }

    /**
     * @param type see [FeatureType]
     * @param feature       特性名
     * @return 是否支持该特性
     */
    @JvmStatic
    fun hasSystemFeature2(context: Context?, type: FeatureType, feature: String): Boolean {
        // The when covers every FeatureType, so each call yields a Boolean that is logged before
        // it is returned.
        val ret = when (type) {
            FeatureType.AOSP -> hasSystemFeature(context, feature)
            FeatureType.APP -> {
                context?.contentResolver?.let {
                    com.oplus.coreapp.appfeature.AppFeatureReader.isFeatureSupported(it, feature)
                } ?: false
            }
            FeatureType.OPLUS -> {
                val result = runCatching {
                    when {
                        // The first matching condition wins, so on version 4 or later the addon
                        // manager is used even when isColorOs also holds. With neither condition,
                        // the app feature reader is asked through the content resolver, and a null
                        // Context gives false.
                        VersionUtils2.isOplusVersionAtLeast(4) -> {
                            com.heytap.addon.content.OplusFeatureConfigManager.getInstance(context).hasFeature(feature)
                        }
                        ColorOsConstants.isColorOs() -> {
                            FeatureChecker.hasFeature2(feature)
                        }
                        context != null -> {
                            context.contentResolver?.let {
                                com.oplus.coreapp.appfeature.AppFeatureReader.isFeatureSupported(it, feature)
                            } ?: false
                        }
                        else -> {
                            false
                        }
                    }
                }
                result.exceptionOrNull()?.let {
                    CardLog.warn(TAG, "hasOplusSystemFeature, exception:$it")
                }
                // Only a thrown exception reaches this fallback; a plain false from a branch is
                // returned as it is and is not checked again through PackageManager.
                result.getOrElse {
                    hasSystemFeature(context, feature)
                }
            }
            // OPLUS_IPC uses its own chain of lookups and its own fallback.
            FeatureType.OPLUS_IPC -> hasOplusSystemFeatureIpc(context, feature)
        }
        CardLog.debugChunked(TAG, "hasSystemFeature($type):$feature=$ret")
        return ret
    }

    /**
     * A null Context or a null PackageManager gives false instead of an exception.
     */
    @JvmStatic
    fun hasSystemFeature(context: Context?, feature: String): Boolean = context?.packageManager?.hasSystemFeature(feature) ?: false

    /**
     * Uses the Context from Injector rather than one passed by the caller, and always takes the
     * OPLUS path.
     */
    @JvmStatic
    fun hasOplusFeatureDefault(feature: String): Boolean = hasSystemFeature2(Injector.getContext(), FeatureType.OPLUS, feature)

    /**
     * 优先走colorOS的IPC接口，如果不是colorOS 或者IPC 有异常使用AOSP接口
     */
    @JvmStatic
    private fun hasOplusSystemFeatureIpc(context: Context?, feature: String): Boolean {
        // Follows the same first-match order as the OPLUS branch but uses IPC calls:
        // isOplusSupported selects the framework manager, otherwise isColorOs selects
        // FeatureChecker, otherwise PackageManager is used. Any exception is logged, and
        // PackageManager then gives the answer.
        return runCatching {
            when {
                VersionUtils2.isOplusSupported() -> {
                    OplusFeatureConfigManager.getInstance().hasFeatureIPC(feature)
                }
                ColorOsConstants.isColorOs() -> {
                    FeatureChecker.hasFeatureIpc(feature)
                }
                else -> {
                    hasSystemFeature(context, feature)
                }
            }
        }.onFailure {
            CardLog.warn(TAG, "hasOplusSystemFeatureIPC, exception:$it")
        }.getOrElse {
            hasSystemFeature(context, feature)
        }
    }
}
