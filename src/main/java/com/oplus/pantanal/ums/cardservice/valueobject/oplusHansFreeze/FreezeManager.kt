/*
 * Keeps per-package card freeze records and reports them to OplusHansFreezeManager, but only when
 * the system property read into systemSupported is true. Public entry points hand work to tasks on
 * hansService.mainScheduler, and the card state subscription is observed on that same scheduler.
 * Those tasks and FreezeRemoveHandler receive this manager, so appFreezeInfos and lastCardInfoList
 * are state they share with it. handleFreezeAction sends ON_CREATE to a single-card update with
 * mode 1. It sends ON_REMOVE to a full resend with mode 2, which is skipped when the list is
 * unchanged.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.oplusHansFreeze

import android.annotation.SuppressLint
import android.content.Context
import android.util.SparseArray
import com.oplus.app.OplusAppCardProviderInfo
import com.oplus.app.OplusHansFreezeManager
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.ums.card.common.observer.CardController
import freeze.FreezeService
import app.freeze.AppFreezeCardInfo
import app.freeze.AppInfo
import app.freeze.FreezeActionTask
import app.freeze.FreezeApplyTask
import app.freeze.FreezeErrorLogger
import app.freeze.FreezeRemoveHandler
import io.reactivex.disposables.Disposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.cardservice.util.MainSchedulerHolderA
import app.cardservice.utils.ApplicationUtil
import app.cardservice.utils.SystemPropertiesProxy
import app.util.PackageNameSanitizer

private const val TAG = "FreezeManager"

class FreezeManager : FreezeService, KoinComponent {

    private val hansService by inject<MainSchedulerHolderA>()
    private val context by inject<Context>()
    private val cardObserver by inject<CardController>()
    /**
     * Entries whose count is 0 are kept here but left out of every refresh.
     */
    val appFreezeInfos = mutableMapOf<@JvmSuppressWildcards String, AppFreezeCardInfo>()
    /**
     * Holds what refreshAllCardInfo last sent, so an identical list is not sent again.
     */
    private val lastCardInfoList = mutableListOf<AppInfo>()
    /**
     * The property is read once, on first use, and cached for this object's lifetime.
     */
    private val systemSupported by lazy { SystemPropertiesProxy.getSystemBoolean("persist.sys.hans.appcard.enable") }

    private var subscription: Disposable? = null

    init {
        // When unsupported, no subscription is made, so card state changes are never observed.
        if (isSystemSupport()) {
            subscription = cardObserver.stateFlow
                .observeOn(hansService.mainScheduler)
                .subscribe(FreezeRemoveHandler(this)::invoke, FreezeErrorLogger::invoke)
        }
        DebugLog.logDebugLazy(TAG) { "isSystemSupport: ${isSystemSupport()}" }
    }

    fun isSystemSupport() = systemSupported

    /**
     * An unsupported system makes this a no-op; otherwise the task runs later on the main
     * scheduler, not on the caller's thread.
     */
    override fun setAppFreezeState(pkg: String, add: Boolean, isOpenNotify: Boolean) {
        if (!isSystemSupport()) {
            return
        }
        hansService.mainScheduler.scheduleDirect(FreezeActionTask(this, pkg, isOpenNotify, add))
    }

    override fun clearAppFreezeState(pkg: String, isOpenNotify: Boolean) {
        if (!isSystemSupport()) {
            return
        }
        hansService.mainScheduler.scheduleDirect(FreezeApplyTask(this, pkg, isOpenNotify))
    }

    /**
     * Builds an array from every record with a nonzero count and sends it with mode 2. Any
     * exception is caught and logged.
     */
    fun refreshAllCardInfo() {
        runCatching {
            val cardInfoMap = SparseArray<OplusAppCardProviderInfo>()
            val pkgList = mutableListOf<String>()
            val cardInfoList = mutableListOf<AppInfo>()
            appFreezeInfos.keys.forEach {
                val card = appFreezeInfos[it]
                if (card != null && card.count != 0) {
                    cardInfoMap.put(
                        card.uid, OplusAppCardProviderInfo(card.uid, it, card.updateType)
                    )
                    // Sanitized names only feed the log line. A null result is dropped.
                    PackageNameSanitizer.sanitize(it)?.let { mappedPackage ->
                        pkgList += mappedPackage
                    }
                    cardInfoList.add(AppInfo(card.uid, it, card.updateType))
                }
            }
            // Compared with equals: for example, two refreshes over the same single entry (same
            // uid, package and updateType) make one system call.
            if (cardInfoList != lastCardInfoList) {
                val result = OplusHansFreezeManager.getInstance().updateAppCardProvider(context, cardInfoMap, 2)
                // The cache is updated only after the call returns; if it throws, the old cache
                // stays and the next refresh tries again.
                lastCardInfoList.clear()
                lastCardInfoList.addAll(cardInfoList)
                DebugLog.logDebugLazy(TAG) { "changeCardInfo: result: $result, size: ${cardInfoMap.size()}, pkg notify is: $pkgList" }
            } else {
                DebugLog.logDebugLazy(TAG) { "changeCardInfo no need to call, last map is the same as current map" }
            }
        }.onFailure {
            DebugLog.logDebugLazy(TAG) { "changeCardInfo error: ${it.message}" }
        }
    }

    fun createCardInfo(pkg: String, freezeInfo: AppFreezeCardInfo?) {
        runCatching {
            val cardsInfo = SparseArray<OplusAppCardProviderInfo>()
            // A null freezeInfo still makes the call, with an empty array.
            if (freezeInfo != null) {
                cardsInfo.put(
                    freezeInfo.uid,
                    OplusAppCardProviderInfo(freezeInfo.uid, pkg, freezeInfo.updateType)
                )
            }
            val oplusAppCardProviderInfos = OplusHansFreezeManager.getInstance()
                .updateAppCardProvider(context, cardsInfo, 1)
            DebugLog.logDebugLazy(TAG) { "createCardInfo: result: $oplusAppCardProviderInfos, pkg is: ${PackageNameSanitizer.sanitize(pkg)}" }
        }.onFailure {
            DebugLog.logDebugLazy(TAG) { "createCardInfo error: ${it.message}" }
        }
    }

    fun handleFreezeAction(action: FreezeAction, pkg: String?, freezeInfo: AppFreezeCardInfo?) {
        when (action) {
            FreezeAction.ON_CREATE -> {
                createCardInfo(pkg!!, freezeInfo)
            }
            FreezeAction.ON_REMOVE -> {
                refreshAllCardInfo()
            }
        }
    }

    // Falls back to 1 when the uid cannot be resolved
    @SuppressLint("QueryPermissionsNeeded")
    fun getAppUidByPkg(pkg: String): Int {
        // Returns 1 for an empty name, before Android 13, or when the lookup throws.
        if (pkg.isEmpty()) {
            return 1
        }
        if (!ApplicationUtil.isAndroid13OrLater()) {
            return 1
        }
        val packageManager = context.packageManager
        return runCatching {
            val uid = packageManager.getApplicationInfo(pkg, 0).uid
            DebugLog.logDebug(TAG, "getAppUidByPkg appInfo.uid:$uid")
            // Returns from getAppUidByPkg itself, so getOrDefault only matters on failure.
            return uid
        }.onFailure {
            DebugLog.logError(TAG, "getAppUidByPkg error:$it")
        }.getOrDefault(1)
    }

}
