/*
 * Filters a list of package names down to those allowed to pass. It combines a config switch, a
 * build-dependent check switch, exempt packages, a timestamped result cache in OCSCache, and an
 * AuthChecker picked at construction: either a content-provider-backed checker or a local one.
 * Config values are read in property initializers and stay fixed until the public vars are
 * reassigned, and a config listener is registered in init. Each authorized filter call reads and
 * updates OCSCache.timestamps, then writes the whole cache Base64-encoded to CardPrefs under
 * "ocs_key". observeState exposes debugSwitchFlow to subscribers.
 */
package com.oplus.ums.card.middle.auth

import android.content.ContentProviderClient
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import app.auth.AuthConfigUpdateListener
import app.auth.AuthStateLogger
import app.auth.Checkable
import app.auth.FilterSource
import app.auth.OptReqLogger
import app.card.util.AppUtils
import app.card.util.CardPrefs
import app.card.util.DateUtils
import app.log2.CardLog
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import com.heytap.addon.os.OplusBuild
import com.oplus.ums.card.common.CommonUtils
import com.oplus.ums.card.common.Injector
import com.oplus.ums.card.middle.ocs.CacheContentLog
import com.oplus.ums.card.middle.ocs.CacheExpiryLog
import card.auth.SaveCacheLog as CacheSaveLog
import card.auth.SaveCacheMapLog as CacheStateLog
import com.oplus.ums.card.middle.ocs.OCSAppUtil
import card.auth.OcsAuthResult
import com.oplus.ums.card.middle.ocs.OCSCache
import card.auth.OcsAuthenticator
import logging.ExceptionLogger
import org.koin.core.component.KoinComponent
import app.pkginfo.SettingsStore
import org.koin.core.component.inject
import serverconfig.ConfigStore
import java.util.Base64

/**
 * 鉴权实现类
 */
class AuthManagerImpl : FilterSource, KoinComponent {

    private val contextLazy = inject<Context>()

    private val configReaderLazy = inject<ConfigStore>()

    private val packageHelperLazy = inject<SettingsStore>()

    /**
     * Initializers run in declaration order. The injected lazies come first so that
     * getConfigReader works here, and alwaysAarFlag is set before authUtil because
     * isThirdAppEnable reads it.
     */
    var authSwitchEnabled = readAuthSwitch()

    // ocs.alwaysAar config flag
    var alwaysAarFlag = isAlwaysAarEnabled()

    var authUtil: AuthChecker = createAuthUtil()

    /**
     * The subject starts with no value and is what observeState returns.
     */
    val debugSwitchFlow: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * This value is resolved once, on first use. Only an "oapm" or "debug" build injects a
     * Checkable and uses its isChecked. Any other build, and any injection failure (which is
     * logged), yields true, so in those cases this switch never blocks authorization.
     */
    private val debugSwitch by lazy {
        runCatching {
            val context = Injector.context
            if (TextUtils.isEmpty(AppUtils.buildType)) {
                AppUtils.loadBuildType(context)
            }
            var isDeveloperBuild = "oapm" == AppUtils.buildType
            if (!isDeveloperBuild) {
                val developerContext = Injector.context
                if (TextUtils.isEmpty(AppUtils.buildType)) {
                    AppUtils.loadBuildType(developerContext)
                }
                isDeveloperBuild = "debug" == AppUtils.buildType
            }
            if (isDeveloperBuild) {
                Injector.inject<Checkable>().value
            } else null
        }.run {
            exceptionOrNull()?.apply {
                ExceptionLogger.log(this, StringBuilder("inject has error:"), "Injector")
            }
            getOrNull()?.isChecked() ?: true
        }
    }

    init {
        // Registers a config-update listener that wraps this instance.
        getConfigReader().addListener(AuthConfigUpdateListener(this))
    }

    /**
     * 鉴权功能是否开启
     */
    fun readAuthSwitch(): Boolean {
        // The default -1 marks an unset key, and any value other than 0 or 1 is treated the same
        // way. For example, an unset key on SDK 31 gives 31 > 30, so true; on SDK 30 it gives
        // false.
        val version =
                getConfigReader().getInt("common", "ocs.switchV2", -1)
        CardLog.info("AuthManagerImpl", "isAuthConfigEnable, get ocs.switchV2: $version")
        // 配置动态获取开关，可以禁用认证传包名
        return when (version) {
            0 -> false
            1 -> true
            else -> {
                // 未配置时，SDK 版本大于 30 才接入
                Build.VERSION.SDK_INT > Build.VERSION_CODES.R
            }
        }
    }

    /**
     * 创建鉴权工具
     */
    fun createAuthUtil(): AuthChecker {
        val isThirdAppEnable = isThirdAppEnable()
        return if (isThirdAppEnable) {
            CardLog.debugChunked("AuthManagerImpl", "getAuthUtil: authByThirdApp")
            OCSAppUtil()
        } else {
            CardLog.debugChunked("AuthManagerImpl", "getAuthUtil: authByLocal")
            OcsAuthenticator()
        }
    }

    private fun isThirdAppEnable(): Boolean {
        val context = getContext()
        if (OplusBuild.getOplusOSVERSION() < 23 || alwaysAarFlag) {
            // OplusOS 版本低于 23 或强制使用 AAR 时直接返回
            CardLog.info("AuthManagerImpl", "isThirdAppEnable, fast return alwaysAarFlag: $alwaysAarFlag")
            return false
        } else {
            // Either OCS package may declare support. A meta-data value of 1 or more counts, and
            // the default 0 means unsupported.
            val isOCSSupport = CommonUtils.getIntMetaData("com.oplus.ocs", "ocs_support", 0) >= 1 ||
                    CommonUtils.getIntMetaData("com.coloros.ocs.opencapabilityservice", "ocs_support", 0) >= 1
            if (!isOCSSupport) {
                CardLog.info("AuthManagerImpl", "isThirdAppEnable, OCS apk no support.")
                return false
            }
            val uri = Uri.parse("content://com.oplus.ocs.out.OpenCapabilityProvider/authenticate")
            // The client is held outside runCatching so it can be closed after the probe however
            // that ended. The result is true only when a client was acquired without throwing; an
            // exception is logged and gives false.
            var client: ContentProviderClient? = null
            val result = runCatching {
                client = context.contentResolver.acquireUnstableContentProviderClient(uri)
                CardLog.info("AuthManagerImpl", "isThirdAppEnable, client: $client")
                client != null
            }.onFailure {
                ExceptionLogger.log(it, StringBuilder("isThirdAppEnable, third App component err: "), "AuthManagerImpl")
            }.getOrDefault(false)
            client?.close()
            return result
        }
    }

    fun isAlwaysAarEnabled(): Boolean {
        val configValue =
                getConfigReader().getInt("common", "ocs.alwaysAar", 0)
        CardLog.debugChunked(
                "AuthManagerImpl",
                "parseAlwaysAarConfig, ocs.alwaysAar get value: $configValue"
        )
        // Only the exact value 1 turns the flag on; the default 0 or any other value leaves it
        // off.
        return configValue == 1
    }

    override fun filter(packageList: List<String>, fromCache: Boolean): List<String> {
        // Blank entries are dropped and the rest are trimmed, so [" a ", " ", "b"] becomes ["a",
        // "b"]. This cleaned list is also what the pass-through branch returns.
        val inputList = packageList.filter { !it.isBlank() }
                .map { it.trim() }
                .toList()
        CardLog.logLazy("AuthManagerImpl", OptReqLogger(inputList))
        // Both switches must be true for authorization to run; otherwise every cleaned package
        // passes unchecked.
        return if (authSwitchEnabled && debugSwitch) {
            // 本地缓存有效的
            val cacheHitList = ArrayList<String>()
            // 不需要鉴权的
            val noNeedAuthList = ArrayList<String>()
            // 交给OCS鉴权的
            val ocsInputList = ArrayList<String>()
            val iterator = inputList.iterator()
            while (iterator.hasNext()) {
                // An exempt package bypasses both the cache and OCS and goes straight into the
                // result.
                val pkg = iterator.next()
                // 首先判断包名是否不需要鉴权
                if ("com.coloros.assistantscreen" == pkg ||
                    packageHelperLazy.value.remove(pkg)
                ) {
                    noNeedAuthList.add(pkg)
                } else {
                    // 初始化缓存所用的 Context
                    OCSCache.contextHolder
                    // 应用更新后，之前缓存的鉴权结果失效
                    if (CommonUtils.isPackageAvailable(pkg)) {
                        // A cache entry older than the app's last update is dropped. For example,
                        // cached at 1000 with update time 2000 removes the entry and sends the
                        // package to OCS. cacheTime keeps the value from before removal, so the
                        // log still shows the stale time.
                        val lastUpdateTime = packageHelperLazy.value.getTimestamp(pkg)
                        val cacheTime = OCSCache.timestamps.getOrDefault(pkg, 0L)
                        if (cacheTime < lastUpdateTime) {
                            OCSCache.timestamps.remove(pkg)
                            CardLog.debugChunked("OCSCache", "updateAppCache, no cache or expiration: $pkg")
                        }
                        val cacheTimeText = if (cacheTime != 0L) DateUtils.formatWholeDate(cacheTime) else "no cache"
                        CardLog.logLazy("OCSCache", CacheExpiryLog(pkg, cacheTimeText, lastUpdateTime))
                    } else {
                        // A package that is not available loses any cached result.
                        OCSCache.timestamps.remove(pkg)
                    }
                    // Passing fromCache as false sends every non-exempt package to OCS, even when
                    // a valid entry exists.
                    if (OCSCache.timestamps.containsKey(pkg) && fromCache) {
                        cacheHitList.add(pkg)
                    } else {
                        ocsInputList.add(pkg)
                    }
                }
            }

            // 首先拿去请求OCS判断哪些APP是可用的。
            val authState = authUtil.checkAuth(ocsInputList)
            val grantList = authState.granted
            val context = getContext()
            if (TextUtils.isEmpty(AppUtils.buildType)) {
                AppUtils.loadBuildType(context)
            }
            var isDeveloperBuild = "debug" == AppUtils.buildType
            if (!isDeveloperBuild) {
                val developerContext = getContext()
                if (TextUtils.isEmpty(AppUtils.buildType)) {
                    AppUtils.loadBuildType(developerContext)
                }
                isDeveloperBuild = "oapm" == AppUtils.buildType
            }
            if (isDeveloperBuild) {
                CardLog.logLazy(
                        "AuthManagerImpl",
                        AuthStateLogger(ocsInputList, grantList, noNeedAuthList, cacheHitList, fromCache)
                )
            }
            // The cast requires checkAuth to return an OcsAuthResult; any other type throws
            // ClassCastException. When OCS reports a system exception nothing is saved, so that
            // failure never stamps packages as authorized.
            val authResult = authState as OcsAuthResult
            val saveList: List<String> = if (!authResult.isOcsExceptional) {
                authResult.legalPackageList
            } else {
                CardLog.debugChunked("AuthManagerImpl", "saveCache, ocs sys exception, skip save cache.")
                ArrayList()
            }
            // 把请求成功的APP缓存下来
            CardLog.logLazy("OCSCache", CacheSaveLog(saveList))
            if (saveList.isNotEmpty()) {
                // Every saved package gets the same timestamp, which replaces any older entry for
                // that key.
                val map = HashMap<String, Long>()
                val currentTimeMillis = System.currentTimeMillis()
                for (savePkg in saveList) {
                    map[savePkg] = currentTimeMillis
                }
                OCSCache.timestamps.putAll(map)
                CardLog.logLazy("OCSCache", CacheStateLog)
            }
            // 缓存内容以 "包名-时间," 拼接后 Base64 保存
            val ret = StringBuilder()
            // The whole cache is serialized, not just this call's additions. For example, {a=5,
            // b=7} builds "a-5,b-7,", and the trailing comma is removed just below.
            for ((key, value) in OCSCache.timestamps) {
                ret.append(key)
                ret.append("-")
                ret.append(value.toString())
                ret.append(",")
            }
            if (ret.endsWith(",")) {
                ret.deleteCharAt(ret.length - 1)
            }
            CardLog.logLazy("OCSCache", CacheContentLog(ret))
            CardPrefs.putString("ocs_key", Base64.getEncoder().encodeToString(ret.toString().toByteArray()))
            // 结果 = OCS 鉴权通过的 + 不需要鉴权的 + 命中本地缓存的
            grantList + noNeedAuthList + cacheHitList
        } else {
            // In this branch the cache is neither read nor written.
            CardLog.info("AuthManagerImpl", "authenticate, mAuthSwitch: $authSwitchEnabled, debugSwitch: $debugSwitch")
            inputList
        }
    }

    override fun observeState(): Observable<Boolean> {
        return debugSwitchFlow
    }

    fun getContext(): Context {
        return contextLazy.value
    }

    fun getConfigReader(): ConfigStore {
        return configReaderLazy.value
    }
}
