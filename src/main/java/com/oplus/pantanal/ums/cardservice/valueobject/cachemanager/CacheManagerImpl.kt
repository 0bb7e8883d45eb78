/*
 * Keeps an in-memory copy of card UI data keyed by CardIdentify, backed by a database DAO, and
 * returns it to callers only after a version check. At construction it subscribes to the DAO's
 * observeAll stream to fill cacheData and set cacheLoaded. It also listens to the card
 * controller's state flow through a PackageChangeHandler. updateCache and deleteCache each queue
 * one task on the IO scheduler holder and one on the main scheduler holder, and every task
 * receives this instance. getCache reads the map first and queries the database directly only
 * before the first full load has arrived.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.cachemanager

import android.annotation.SuppressLint
import android.content.Context
import app.cache.CacheDao
import cache.CardCacheRemovalTask
import app.cache.CardCacheUpdateTask
import app.cache.CardDataUpdater
import app.cache.CardInfo
import app.cache.CardInfoRemovalTask
import app.cache.CardDataListNotifier
import app.cache.GetCacheEndLogger
import app.cache.PackageChangeHandler
import app.cache.SubscribeErrorLogger
import app.cache.UpgradeCheckLog
import app.cardservice.CacheManager
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.domain.card.DecisionCardConfig
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData
import com.oplus.ums.card.common.observer.CardController
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.pulldata.ActionRunnable
import card.repository.CacheKoinComponent
import card.repository.ExceptionLogger
import app.cardservice.util.MainSchedulerHolderC
import app.cardservice.util.MainSchedulerHolderD
import app.cardservice.utils.ApplicationUtil
import androidx.appcompat.widget.reportKey

class CacheManagerImpl : CacheManager, KoinComponent {
    private val cacheDao: CacheDao by inject()

    private val mainSchedulerHolder: MainSchedulerHolderD by inject()

    private val ioSchedulerHolder: MainSchedulerHolderC by inject()

    val context: Context by inject()

    private val cardServiceProxy: CardController by inject()

    private val cacheCheckerLazy: CacheChecker by lazy { CacheChecker() }

    /**
     * The store is built with cacheDao passed as a Koin parameter, so reading cacheStore also
     * resolves cacheDao.
     */
    val cacheStore: CacheKoinComponent by inject { parametersOf(cacheDao) }

    private val compositeDisposable = CompositeDisposable()

    // cardIdentify -> uiData
    val cacheData = ConcurrentHashMap<CardIdentify, ByteArray>()

    // 包名和CardIdentify的键值对
    val cardIdentifiesByPackage = HashMap<String, MutableSet<CardIdentify>>()

    /**
     * Becomes true only after the first observeAll emission has been copied into cacheData.
     * getCache uses it to decide whether a map miss means no cached entry exists.
     */
    val cacheLoaded = AtomicBoolean(false)

    init {
        // Errors thrown while subscribing are caught here so construction still goes on to
        // register the state-flow subscription; errors emitted later by the stream go to the error
        // callback in loadAllCaches.
        try {
            loadAllCaches()
        } catch (e: Throwable) {
            DebugLog.logInfoLazy(TAG) { "getAllCacheDataSingle onFailure: ${e.message}" }
        }
        // Controller state changes are delivered on the main scheduler to a PackageChangeHandler
        // bound to this instance.
        compositeDisposable.add(
            cardServiceProxy
                .stateFlow
                .observeOn(mainSchedulerHolder.scheduler)
                .subscribe(
                    PackageChangeHandler(this)::invoke,
                    SubscribeErrorLogger::invoke
                )
        )
    }

    /**
     * 更新缓存
     */
    @SuppressLint("CheckResult")
    override fun updateCache(pkg: String, cardIdentify: CardIdentify, uiData: UIData) {
        // The IO task and the main-thread task are scheduled independently, and nothing here
        // orders one after the other.
        getIoScheduler().scheduler.scheduleDirect(CardDataUpdater(cardIdentify, uiData, this))
        getMainScheduler().scheduler.scheduleDirect(CardCacheUpdateTask(this, cardIdentify, uiData, pkg))
    }

    override fun getCache(cardIdentify: CardIdentify, cardConfig: DecisionCardConfig): UIData? {
        DebugLog.logDebugLazy(TAG) { "getCache: cardIdentify = $cardIdentify" }
        val checker = cacheChecker()
        // 必须放行的类型不校验版本，直接视为有效
        val isEffective = if (cardConfig.category != 1 && !checker.supportedCardTypes.contains(cardConfig.type)) {
            val packageName = cardConfig.packageName
            // The stored version is looked up in versionTimestamps by cardType, then in
            // versionPrefs under the cardType string, then under reportKey. If none is found it
            // stays -1 and is compared as -1 against the installed version code.
            var cachedVersionCode = checker.versionTimestamps[cardIdentify.cardType]
                ?: checker.versionPrefs.getLong(cardIdentify.cardType.toString(), -1L)
            if (cachedVersionCode == -1L) {
                // 未记录时读取另一个键下的版本号
                cachedVersionCode = checker.versionPrefs
                    .getLong(cardIdentify.reportKey(), -1L)
            }
            val versionCode = ApplicationUtil.getApplicationVersionCode(context, packageName)
            DebugLog.logDebugLazy(CHECKER_TAG, UpgradeCheckLog(cardIdentify, cachedVersionCode, versionCode))
            cachedVersionCode == versionCode
        } else {
            true
        }
        if (!isEffective) {
            // An invalid entry is deleted only when it is present in the map, but null is returned
            // either way.
            if (cacheData.containsKey(cardIdentify)) {
                deleteCache(cardIdentify)
            }
            DebugLog.logDebugLazy(TAG) { "getCache: cardIdentify = $cardIdentify return for not effective" }
            return null
        }

        cacheData[cardIdentify]?.let {
            return UIData(it, false)
        }
        // After the full load the map mirrors the table, so a miss means no row. Before that, the
        // database is read synchronously on the caller's thread.
        if (cacheLoaded.get()) {
            // 卡片不存在
            return null
        }
        // 直接读取db。看是否存在
        val uiData = try {
            cacheStore.cacheDataDAO.queryByKey(
                cardIdentify.cardIndex,
                cardIdentify.cardType,
                cardIdentify.hostId
            ).uiData
        } catch (e: Exception) {
            // A failed query returns null and schedules no refresh.
            DebugLog.logError(TAG, "getCache: error = ${e.message}")
            return null
        }
        DebugLog.logDebugLazy(TAG, GetCacheEndLogger)
        // 刷新缓存
        getMainScheduler().scheduler
            .scheduleDirect(ActionRunnable(this@CacheManagerImpl, cardIdentify, uiData, 1))
        // The database bytes are returned at once, while the ActionRunnable queued on the main
        // scheduler receives the same bytes and 1 as its last argument.
        return UIData(uiData, false)
    }

    override fun onCardDestroy(cardInfo: CardInfo) {
        DebugLog.logDebugLazy(TAG) { "onCardDestroy: cardInfo = $cardInfo" }
        // Removal runs later on the main scheduler, and this call returns before it runs.
        getMainScheduler().scheduler.scheduleDirect(CardInfoRemovalTask(this, cardInfo))
    }

    override fun deleteCache(cardIdentify: CardIdentify) {
        DebugLog.logDebugLazy(TAG) { "deleteCache: cardIdentify = $cardIdentify" }
        // The IO task receives the identifier as a one-element list.
        getIoScheduler().scheduler.scheduleDirect(CardDataListNotifier(listOf(cardIdentify), this))
        getMainScheduler().scheduler.scheduleDirect(CardCacheRemovalTask(this, cardIdentify))
    }

    /**
     * Each emission is turned into a list on the IO scheduler, then written into cacheData on the
     * main scheduler. Existing keys are overwritten, keys missing from an emission are kept, and
     * cacheLoaded is set again after every emission.
     */
    fun loadAllCaches() {
        compositeDisposable.add(
            Observable.fromPublisher(cacheStore.cacheDataDAO.observeAll())
                .subscribeOn(getIoScheduler().scheduler)
                .observeOn(getIoScheduler().scheduler)
                .map { cacheDataEntities -> cacheDataEntities.toList() }
                .observeOn(getMainScheduler().scheduler)
                .subscribe(
                    { cacheDataEntities ->
                        DebugLog.logDebugLazy(TAG) { cacheDataEntities.toString() }
                        for (cacheDataEntity in cacheDataEntities) {
                            cacheData[
                                CardIdentify(
                                    cacheDataEntity.cardIndex,
                                    cacheDataEntity.cardType,
                                    cacheDataEntity.hostId
                                )
                            ] = cacheDataEntity.uiData
                        }
                        cacheLoaded.set(true)
                    }
                ) { error ->
                    ExceptionLogger.log(error, StringBuilder("getAllCacheDataSingle: error = "), TAG)
                }
        )
    }

    /**
     * The CacheChecker is created on the first call and shared by every later call.
     */
    fun cacheChecker(): CacheChecker {
        return cacheCheckerLazy
    }

    fun getIoScheduler(): MainSchedulerHolderC {
        return ioSchedulerHolder
    }

    fun getMainScheduler(): MainSchedulerHolderD {
        return mainSchedulerHolder
    }

    companion object {
        private const val TAG = "CacheManagerImpl"
        /**
         * Used only for the version-comparison log in getCache.
         */
        private const val CHECKER_TAG = "CacheChecker"
    }
}
