/*
 * Coordinates card records for a card service: callers ask for a card's UI data stream or send it
 * actions, and this class creates records through CardDataSource once card configuration has been
 * established, moving the work onto the cardServiceExecutor scheduler. Actions that arrive before
 * their card exists are held in suspendedActions and replayed either when that card is created or
 * when seeding finishes, through a true value on scanStateSubject or a 6000 ms timeout.
 * establishStateSubject holds back card creation until the config provider first emits. initData
 * must run for that gate to open and for held actions to be flushed. Card create and destroy
 * actions also notify a permission content provider.
 */
package com.oplus.pantanal.ums.cardservice.domain

import android.annotation.SuppressLint
import android.content.ContentProviderClient
import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.logPrefix
import androidx.appcompat.widget.reportKey
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.domain.card.Card
import com.oplus.pantanal.ums.cardservice.domain.card.DecisionCardConfig
import com.oplus.pantanal.ums.cardservice.domain.cardpermission.CardPermissionHelper
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData
import com.oplus.ums.card.configuration.CardConfig
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import card.action.Action
import card.action.SuspendingAction
import app.cardservice.util.MainSchedulerHolderB
import app.cardservice.util.ContentProviderClientUtil
import app.card2.CardConfigRepository2
import app.card2.SeedingStateSource
import app.card2.CardCheckListener
import app.cardservice.BatchUpdateExecutor
import app.cardservice.CardConfigProvider
import app.cardservice.CardDataSource
import app.cardservice.BatchCallbackRunnable
import app.cardhandler.UIDataProtoWrapper
import card.track.CardChannelTrackUtil
import cardtrack.PublishConfigurationTrackUtil

/**
 * CardService implementation
 */
class CardServiceImpl : BatchUpdateExecutor, SeedingStateSource, KoinComponent {
    private val lazyCardBridge = inject<MainSchedulerHolderB>()
    /**
     * Resolved when the object is constructed, so MainSchedulerHolderB must be injectable by then.
     * Card record lookups and suspended-action changes below are posted onto this scheduler.
     */
    internal val cardServiceExecutor = lazyCardBridge.value.mainScheduler
    private val cardConfigProviderLazy = inject<CardConfigProvider>()
    private val cardManagerLazy = inject<CardDataSource>()
    private val cardRepositoryLazy = inject<CardConfigRepository2>()
    private val permissionHelperLazy = lazy { CardPermissionHelper() }
    // must be all card list established then do create card
    private val establishStateSubject = BehaviorSubject.create<Boolean>()
    /**
     * Holds actions for cards that had no record when requested. requestCardAction keeps at most
     * one per CardIdentify by replacing the previous one. Each shown change to this list runs on
     * cardServiceExecutor or inline on a thread named card_service.
     */
    internal val suspendedActions = mutableListOf<SuspendingAction>()
    // Scan state of the cards.
    private val scanStateSubject = BehaviorSubject.createDefault<Boolean>(false)
    // Whether card scanning has been completed.
    private var hadDataScanned = AtomicBoolean(false)
    /**
     * The start time is fixed on first read, which is the first isScanReady call and not
     * construction, so the 6000 ms grace window counts from then.
     */
    private val scanStartTimeLazy = lazy { System.currentTimeMillis() }
    private val contextLazy = inject<Context>()
    private val cardActionHandlerLazy = inject<CardCheckListener>()
    /**
     * Handle to the scan-state timeout subscription made in initData; it is disposed once a true
     * scan state arrives.
     */
    private var scanObserver: Disposable? = null
    /**
     * Set once through setDelayUnObserveCallback and invoked with each identity after
     * requestEstablishCard creates its record.
     */
    private var delayUnObserveCallback: ((CardIdentify) -> Unit)? = null

    /**
     * 判断扫描是否完成，是否允许请求回调
     * 最长超时时间为6秒。
     */
    private fun isScanReady(): Boolean {
        val hadScanned = hadDataScanned.get()
        // Example: with no scan done, a call 6001 ms after the first read of scanStartTimeLazy
        // returns true and one at 5000 ms returns false. Because of abs, a backward clock jump of
        // more than 6000 ms also counts as elapsed.
        val isAllowRequest = hadScanned || (abs(System.currentTimeMillis() - scanStartTimeLazy.value) > 6000L)
        if (!isAllowRequest) {
            DebugLog.logInfoLazy(TAG) { "scanned_notify_ isAllowRequest: hadScanned = $hadScanned, isAllowRequest:$isAllowRequest" }
        }
        return isAllowRequest
    }

    /**
     * Called only from flatMaps in requestEstablishCardObservable that run on cardServiceExecutor.
     * Returns the existing record's uiDataRelay if there is one. Otherwise it creates the record,
     * sets its replace-host flag, replays and drops this identity's held actions once scanning is
     * ready, and notifies the delay callback.
     */
    private fun requestEstablishCard(
        cardIdentify: CardIdentify,
        contentToBind: ByteArray?,
        decisionCardConfig: DecisionCardConfig?
    ): Observable<UIData> {
        CardChannelTrackUtil.addAction(cardIdentify.reportKey(), 113, null)
        val card = cardManager.getCardRecord(cardIdentify)
        DebugLog.logDebug(TAG, "${cardIdentify.logPrefix()} realEstablishCardObservable, card = $card")
        if (card != null) {
            return card.uiDataRelay
        } else {
            val realCard = cardManager.createCardRecord(cardIdentify, decisionCardConfig, contentToBind)
            // 应用宿主卡片是否需要同步操作标志
            setReplaceHostFlag(cardIdentify)
            // Before scanning is ready the held actions stay in the list, and
            // flushSuspendedActions delivers them to this record later.
            if (!isScanReady()) {
                DebugLog.logWarn(TAG,
                    "scanned_notify_${cardIdentify.logPrefix()} handleSuspendingActions but had not scanned, hold on")
            } else {
                // filter makes a copy; the held actions are replayed on the new card directly.
                suspendedActions.filter { it.cardIdentify == cardIdentify }
                    .forEach {
                        if (DebugLog.debugEnabled) {
                            DebugLog.logDebug(TAG, "${cardIdentify.logPrefix()} handleSuspendingActions: request suspending, action = ${it.action}")
                        }
                        realCard.requestAction(it.action)
                    }
                // Removal comes after the loop, so every matching action has already been applied
                // to the new record.
                suspendedActions.removeIf { it.cardIdentify == cardIdentify }
            }
            delayUnObserveCallback?.invoke(cardIdentify)
            return realCard.uiDataRelay
        }
    }

    override fun setDelayUnObserveCallback(delayUnObserveCallback:  (CardIdentify) -> Unit) {
        DebugLog.logDebug(TAG, "setDelayUnObserveCallback.")
        // Only the first callback is kept; later ones are ignored.
        if (this.delayUnObserveCallback == null) {
            this.delayUnObserveCallback = delayUnObserveCallback
        }
    }

    internal val cardManager
        get() = cardManagerLazy.value

    @SuppressLint("CheckResult")
    override fun initData() {
        DebugLog.logDebug(TAG, "initData")
        // Each emission of the config change stream marks the service established, and this is the
        // only place establishStateSubject receives a value, always true.
        val cardCreatorCheckDoneMonitor =
            cardConfigProviderLazy.value
                .cardConfigChangeBehavior
                .subscribeOn(Schedulers.io())
                .observeOn(cardServiceExecutor)
        cardCreatorCheckDoneMonitor.subscribe {
            DebugLog.logDebug(TAG, "scanned_notify_ cardCreatorCheckDoneMonitor.onNext")
            establishStateSubject.onNext(true)
        }
        // 卡片服务启动超过6秒之后，还没有扫描完成，触发请求缓存的回调
        scanStateSubject.hide()
            .timeout(6000L, TimeUnit.MILLISECONDS)
            .observeOn(cardServiceExecutor)
            .subscribe({
                DebugLog.logInfoLazy(TAG) { "scanned_notify_ scanStateChangeSubject onNext: $it" }
                // scanStateSubject starts with false, so the first value does nothing and only a
                // later true flushes. The timeout errors if no new value arrives within 6000 ms of
                // the previous one, and that path flushes too.
                if (it) {
                    // 扫描完成之后直接将定时器停止
                    scanObserver?.dispose()
                    flushSuspendedActions()
                }
            }, {
                // The error ends this subscription, so a true pushed afterwards no longer triggers
                // a flush here. Actions still without a record wait for requestEstablishCard.
                DebugLog.logWarn(TAG, "scanned_notify_ scanStateChangeSubject timeout hadDataScanned:${hadDataScanned.get()}")
                flushSuspendedActions()
            }).also { scanObserver = it }
    }

    override fun setReplaceHostFlag(
        cardIdentify: CardIdentify) {
        // Example: hostId 1 with cardEntrance 1, or hostId 0 with cardEntrance 2, gives true;
        // hostId 1 with cardEntrance 2 gives false.
        val needReplaceHost = ((cardIdentify.hostId == 1 && cardIdentify.cardEntrance == 1) || (cardIdentify.hostId == 0 && cardIdentify.cardEntrance == 2))
        // Does nothing when no record exists for the identity.
        cardManager.getCardRecord(cardIdentify)?.apply {
            this.cardIdentify.cardFlag = needReplaceHost
            DebugLog.logDebug("Card", "${this.cardIdentify.logPrefix()} setReplaceHostFlag, replaceHostFragFromCardIndex=$needReplaceHost")
        }
    }

    override val cardValidObservable: Observable<List<CardConfig>>
        get() {
            DebugLog.logDebug(TAG, "getCardValidObservable")
            // The BehaviorSubject replays its latest value, so a late subscriber still gets the
            // config list. Only the first establish value subscribes to the config list.
            return establishStateSubject
                .distinctUntilChanged()
                .observeOn(cardServiceExecutor)
                .flatMap {
                    cardConfigProviderLazy.value.cardConfigChangeBehavior
                }
        }

    override fun onBatchUpdate(
        batchClientName: String,
        serviceId: String,
        data: UIDataProtoWrapper,
        updateCallbacks: Map<CardIdentify, (UIData) -> Unit>
    ) {
        // Callbacks are run by BatchCallbackRunnable on the card service scheduler instead of the
        // caller's thread.
        cardServiceExecutor.scheduleDirect(
            BatchCallbackRunnable(
                data,
                updateCallbacks,
                batchClientName
            )
        )
    }

    /**
     * Returns the subject itself, so a caller pushing true ends the scan wait and triggers
     * flushSuspendedActions through the subscription made in initData.
     */
    override fun observeSeedingState(): BehaviorSubject<Boolean> = scanStateSubject

    override fun destroyCard(cardIdentify: CardIdentify) {
        cardServiceExecutor.scheduleDirect { cardManager.removeCardRecord(cardIdentify) }
    }

    override fun requestCardAction(cardIdentify: CardIdentify, action: Action) {
        // A missing life_circle gives an empty string, which matches neither create nor destroy
        // below.
        val lifeCircle = action.extraParams["life_circle"] ?: ""
        CardChannelTrackUtil.addActionCode(cardIdentify, lifeCircle, 0, System.currentTimeMillis(), contextLazy.value)
        DebugLog.logDebug(TAG, "${cardIdentify.logPrefix()} requestCardAction, action = ${action.extraParams}")
        // Applies the action to an existing record or holds it until the record exists. Tracking
        // is tagged with a different status code in each branch.
        val requestAction = Runnable {
            val card = cardManager.getCardRecord(cardIdentify)
            val hadNotScanned = !isScanReady()
            DebugLog.logInfo(TAG, "${cardIdentify.logPrefix()} requestCardAction, action = ${action.extraParams}, card = $card,hadNotScanned:$hadNotScanned")
            if (card == null) {
                // Replaces any earlier held action for the same card, so only the latest request
                // is replayed.
                suspendedActions.removeIf { it.cardIdentify == cardIdentify }
                suspendedActions.add(SuspendingAction(cardIdentify, action))
                CardChannelTrackUtil.addActionCode(cardIdentify, lifeCircle, 2, null, null)
                DebugLog.logWarn(TAG, "scanned_notify_${cardIdentify.logPrefix()} requestCardAction failed $action, save to suspending action list, card:null && hadNotScanned:$hadNotScanned")
                // Once scanning is ready, the stored track reports are logged and checkCardResult
                // is asked to check the card type, with an empty callback.
                if (!hadNotScanned) {
                    // 扫描完成还是拿不到卡片，则刷新卡片查件结果
                    CardChannelTrackUtil.getReportMessage(cardIdentify)?.let { DebugLog.logInfo(TAG, it) }
                    PublishConfigurationTrackUtil.getObserveResStrById(cardIdentify.hostId)?.let { DebugLog.logInfo(TAG, it) }
                    cardActionHandlerLazy.value.checkCardResult(cardIdentify.cardType) { }
                }
            } else {
                CardChannelTrackUtil.addActionCode(cardIdentify, lifeCircle, 1, null, null)
                card.requestAction(action)
            }
        }
        // Runs inline when the caller is already on a thread named card_service; otherwise the
        // action is posted to cardServiceExecutor.
        if (Thread.currentThread().name == "card_service") {
            requestAction.run()
        } else {
            cardServiceExecutor.scheduleDirect(requestAction)
        }
        // The permission provider is notified on the caller's thread right away, whether or not
        // the action above has reached a card record yet.
        val permissionHelper = permissionHelperLazy.value
        val permissionLifeCircle = action.extraParams["life_circle"] ?: ""
        val isCreate = permissionLifeCircle == "create"
        if (isCreate) {
            // tell the permission provider that the card was added
            val context = permissionHelper.contextLazy.value
            DebugLog.logDebug("CardPermissionHelper", "cardAdd,card:${cardIdentify.logPrefix()}")
            var client: ContentProviderClient? = null
            // Any exception is logged and swallowed, so a provider failure does not propagate to
            // the caller. The finally block is reached even when acquisition returned null.
            try {
                client = context.contentResolver
                    .acquireUnstableContentProviderClient(CardPermissionHelper.PERMISSION_URI)
                if (client != null) {
                    val bundle = Bundle()
                    // The provider receives the card index, the card type under keyCardId, the
                    // host id and a fixed source of 2.
                    bundle.putInt("keyCardIndex", cardIdentify.cardIndex)
                    bundle.putInt("keyCardId", cardIdentify.cardType)
                    bundle.putInt("keyCardHost", cardIdentify.hostId)
                    bundle.putInt("keyCardSource", 2)
                    client.call("addCard", null, bundle)
                }
            } catch (e: Exception) {
                DebugLog.logError("CardPermissionHelper", "cardAdd fail: ${e.message}")
            } finally {
                ContentProviderClientUtil.delayCloseContentProviderClient(client)
            }
        } else if (permissionLifeCircle == "destroy") {
            // tell the permission provider that the card was removed
            val context = permissionHelper.contextLazy.value
            DebugLog.logDebug("CardPermissionHelper", "cardRemove,card:${cardIdentify.logPrefix()}")
            var client: ContentProviderClient? = null
            try {
                client = context.contentResolver
                    .acquireUnstableContentProviderClient(CardPermissionHelper.PERMISSION_URI)
                // Same bundle as the add path, sent with the removeCard method.
                if (client != null) {
                    val bundle = Bundle()
                    bundle.putInt("keyCardIndex", cardIdentify.cardIndex)
                    bundle.putInt("keyCardId", cardIdentify.cardType)
                    bundle.putInt("keyCardHost", cardIdentify.hostId)
                    bundle.putInt("keyCardSource", 2)
                    client.call("removeCard", null, bundle)
                }
            } catch (e: Exception) {
                DebugLog.logError("CardPermissionHelper", "cardRemove fail: ${e.message}")
            } finally {
                client?.close()
            }
        }
    }

    /**
     * Returns a stream that waits for the first establish state and then, on cardServiceExecutor,
     * does one of three things. It gives an existing record's stream, creates a record from the
     * given config, or, with no config, waits again on establishStateSubject before creating.
     */
    override fun requestEstablishCardObservable(
        cardIdentify: CardIdentify,
        contentToBind: ByteArray?,
        decisionCardConfig: DecisionCardConfig?): Observable<UIData> {
        CardChannelTrackUtil.addAction(cardIdentify.reportKey(), 110, null)
        if (DebugLog.debugEnabled) {
            DebugLog.logDebug(TAG, "${cardIdentify.logPrefix()} requestEstablishCardObservable")
        }
        // first(false) takes the replayed or next value of establishStateSubject and falls back to
        // false only if the subject completes empty. The value itself is never inspected.
        val uiDataSubject = establishStateSubject.first(false).toObservable()
            .observeOn(cardServiceExecutor)
            .flatMap {
                CardChannelTrackUtil.addAction(cardIdentify.reportKey(), 111, null)
                val card = cardManager.getCardRecord(cardIdentify)
                DebugLog.logDebug(TAG,
                    "${cardIdentify.logPrefix()} establishCardObservable, card = $card")
                if (card != null) {
                    card.uiDataRelay
                } else if (decisionCardConfig != null) {
                    requestEstablishCard(cardIdentify, contentToBind, decisionCardConfig)
                } else {
                    CardChannelTrackUtil.addAction(cardIdentify.reportKey(), 112, null)
                    // no config yet, wait for the establish state and then create the card
                    DebugLog.logInfoLazy(TAG) { "establishAwaitCard $cardIdentify" }
                    // The subject replays its current value, so this creates the card immediately
                    // when already established. Only the first establish value is used.
                    establishStateSubject.distinctUntilChanged().observeOn(cardServiceExecutor)
                    .flatMap { requestEstablishCard(cardIdentify, contentToBind, null) }
                }
            }
        // doFinally logs when the stream terminates or the subscriber disposes.
        return uiDataSubject.doFinally {
            DebugLog.logDebug(TAG, "${cardIdentify.logPrefix()} requestEstablishCardObservable finally")
        }
    }

    /**
     * Marks scanning done, so isScanReady returns true from now on. It then hands each held action
     * to its record if one exists.
     */
    private fun flushSuspendedActions() {
        DebugLog.logInfoLazy(TAG) { "scanned_notify_ flushSuspendedActions, size = ${suspendedActions.size}" }
        hadDataScanned.set(true)
        // Removing through the iterator lets matched actions be dropped while the list is walked.
        // Actions without a record stay until requestEstablishCard creates it.
        val iterator = suspendedActions.iterator()
        while (iterator.hasNext()) {
            val action = iterator.next()
            val card = cardManager.getCardRecord(action.cardIdentify)
            DebugLog.logInfoLazy(TAG) { "flushSuspendedActions, card = $card" }
            if (card != null) {
                card.requestAction(action.action)
                iterator.remove()
            }
        }
    }

    private companion object {
        const val TAG = "CardServiceImpl"
    }
}
