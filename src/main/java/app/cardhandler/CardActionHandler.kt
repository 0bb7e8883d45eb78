/*
 * Turns incoming card actions into copies with adjusted shouldForceFetch and shouldNotify flags,
 * and decides whether to pass each one to the caller's callback. Only action code 2 is inspected:
 * its "life_circle" extra names a lifecycle event, and for some card categories that event first
 * changes the app freeze state through GlobalStrategy.packageService. Per-card state lives in
 * GlobalStrategy.cardCache as a map from event key to ActionStatus. The "resume" entry holds the
 * time of the last forced fetch, and the "pause" entry tells the next hide or pause whether to
 * forward and force a fetch. removeCard drops that state, and sendUiData hands UI bytes to a
 * scheduled DispatchTask.
 */
package app.cardhandler

import androidx.appcompat.widget.logPrefix
import app.cardservice.record.CardService
import app.strategy.DispatchTask
import card.action.Action
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.domain.CardCreator
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData
import com.oplus.pantanal.ums.cardservice.valueobject.strategy.GlobalStrategy

/**
 * Implements CardService on top of one CardCreator, whose decisionCardConfig is read again on each
 * lifecycle request rather than cached here.
 */
class CardActionHandler(private val cardCreator: CardCreator) : CardService {

    // 根据卡片生命周期事件生成新的action，并结合上一次事件的状态决定是否下发
    override fun requestCard(action: Action, cardIdentify: CardIdentify, func: (Action) -> Unit) {
        // Only the resume/show and hide/pause branches can clear this, so every other path
        // forwards its action.
        var shouldSendMsg = true
        val newAction = when (action.action) {
            2 -> {
                // A missing extra gives an empty key, which matches no event, so the action is
                // forwarded as an unchanged copy.
                val extraValue = action.extraParams["life_circle"] ?: ""
                // 处理前一个时间戳
                val lastActionStatusMap =
                    GlobalStrategy.cardCache.getOrPut(cardIdentify) {
                        hashMapOf(
                            extraValue to ActionStatus(
                                -1L, false
                            )
                        )
                    } as HashMap<String, ActionStatus>
                val cardConfig = cardCreator.decisionCardConfig
                // Freeze-state calls run only when a config exists and its category is 100, 2 or
                // 6. They run before, and independently of, the flag choice below. Every call
                // passes the negation of supportActiveUpdate as its last argument.
                if (cardConfig != null &&
                    (cardConfig.category == 100 ||
                        cardConfig.category == 2 ||
                        cardConfig.category == 6)) {
                    when (extraValue) {
                        "create" -> {
                            GlobalStrategy.packageService.clearAppFreezeState(cardConfig.packageName, !cardConfig.supportActiveUpdate)
                        }

                        "resume" -> {
                            GlobalStrategy.packageService.setAppFreezeState(cardConfig.packageName,
                                true,
                                !cardConfig.supportActiveUpdate)
                        }

                        "hide" -> {
                            GlobalStrategy.packageService.setAppFreezeState(cardConfig.packageName, false, !cardConfig.supportActiveUpdate)
                        }

                        "show" -> {
                            GlobalStrategy.packageService.setAppFreezeState(cardConfig.packageName,
                                true,
                                !cardConfig.supportActiveUpdate)
                        }

                        "pause" -> {
                            GlobalStrategy.packageService.setAppFreezeState(cardConfig.packageName, false, !cardConfig.supportActiveUpdate)
                        }
                    }
                }
                when (extraValue) {
                    "render_fail" -> { // 渲染失败
                        // A render failure always forwards with a forced fetch.
                        action.copy(shouldForceFetch = true)
                    }
                    "create" -> { // 创建页面
                        val extraKey = action.extraParams["extra_key"] ?: ""
                        if ("force_update" == extraKey) {
                            action.copy(shouldForceFetch = true)
                        } else { // 默认不更新数据
                            // Without force_update, create is turned into a subscribe action: it
                            // neither fetches data nor notifies the provider.
                            action.copy(shouldForceFetch = false, shouldNotify = false)
                        }
                    }
                    "subscribed" -> {
                        action.copy(shouldForceFetch = false, shouldNotify = false)
                    }
                    "resume", "show" -> { // 显示页面、切换到前台=resume
                        val currentTimeMillis = System.currentTimeMillis()
                        // A missing "resume" entry falls back to time -1, which is treated as the
                        // card's first resume.
                        val lastActionStatus = lastActionStatusMap["resume"] ?: ActionStatus(-1L, false)
                        var needSend = true
                        // 记录到pause事件中的标识
                        var pauseValid = true
                        val newAction: Action
                        // With no recorded resume time, the action always force-fetches and
                        // records the current time, and pauseValid stays true.
                        if (lastActionStatus.arrivedTime == -1L) {
                            newAction = action.copy(shouldForceFetch = true)
                            lastActionStatusMap["resume"] = ActionStatus(currentTimeMillis, true)
                            DebugLog.logDebug(
                                "GlobalStrategy",
                                "${cardIdentify.logPrefix()} commitAction: lastActionStatus = $lastActionStatus, newAction=$newAction"
                            )
                        } else {
                            // This extraValue reads "extra_key" and shadows the outer
                            // "life_circle" value inside this branch.
                            newAction = when (val extraValue = action.extraParams["extra_key"] ?: "") {
                                "force_update" -> {
                                    val ac = action.copy(shouldForceFetch = true)
                                    lastActionStatusMap["resume"] = ActionStatus(currentTimeMillis, true)
                                    DebugLog.logDebug(
                                        "GlobalStrategy",
                                        "${cardIdentify.logPrefix()} commitAction: extraValue = $extraValue, newAction=$ac"
                                    )
                                    ac
                                }
                                else -> {
                                    // Without force_update, a seeding card forwards the plain
                                    // copy, and other cards are suppressed. The exception is when
                                    // the minimum active-update interval has passed since the
                                    // recorded resume time: the action is then force-fetched,
                                    // forwarded, and the time refreshed. Example: a non-seeding
                                    // card resumed again too soon ends with needSend and
                                    // pauseValid both false, so nothing is sent.
                                    var ac = action.copy()
                                    val config = cardCreator.decisionCardConfig
                                    if (config != null) {
                                        needSend = config.isSeedingCard
                                        // 满足最小主动更新间隔时强制刷新数据
                                        val isNeedUpdateAction = GlobalStrategy.isSatisfyMinActiveUpdateInterval(cardCreator, currentTimeMillis, lastActionStatus.arrivedTime)
                                        pauseValid = isNeedUpdateAction
                                        if (isNeedUpdateAction) {
                                            ac = action.copy(shouldForceFetch = true)
                                            lastActionStatusMap["resume"] = ActionStatus(currentTimeMillis, true)
                                            needSend = true
                                        }
                                        DebugLog.logDebug(
                                            "GlobalStrategy",
                                            "${cardIdentify.logPrefix()} commitAction, isNeedUpdateAction=$isNeedUpdateAction, newAction=$ac, needSend=$needSend"
                                        )
                                    } else {
                                        // Without a config, the action is dropped and the
                                        // following hide/pause will not force a fetch.
                                        needSend = false
                                        pauseValid = false
                                    }
                                    ac
                                }
                            }
                        }
                        // Every resume/show leaves a "pause" marker with the current time, so the
                        // next hide/pause is forwarded. pauseValid decides whether that hide/pause
                        // forces a fetch.
                        lastActionStatusMap["pause"] = ActionStatus(currentTimeMillis, pauseValid)
                        shouldSendMsg = needSend
                        newAction
                    }
                    "update_data" -> {
                        action.copy(shouldForceFetch = true)
                    }
                    "hide", "pause" -> { // 隐藏页面 == pause
                        var newAction: Action = action.copy()
                        val lastActionStatus =
                            lastActionStatusMap["pause"] ?: ActionStatus(-1L, false)
                        // A hide/pause with no marker is swallowed. Otherwise it is forwarded,
                        // force-fetched if the marker is valid, and the marker is reset. Trace:
                        // resume (valid marker), then pause forwards with a forced fetch; a second
                        // pause finds -1 and sends nothing.
                        val needSend = if (lastActionStatus.arrivedTime == -1L) {
                            false
                        } else {
                            // 如果中间有一次pause，则需要请求数据
                            if (lastActionStatus.valid) {
                                newAction = action.copy(shouldForceFetch = true)
                            }
                            // 将pause事件的时间戳及标识置为初始状态
                            lastActionStatusMap["pause"] = ActionStatus(-1L, false)
                            true
                        }
                        DebugLog.logDebug(
                            "GlobalStrategy",
                            "${cardIdentify.logPrefix()} commitAction: lastActionStatus = $lastActionStatus, newAction=$newAction"
                        )
                        shouldSendMsg = needSend
                        newAction
                    }
                    "size_change" -> {
                        // A size change is forwarded but never forces a fetch.
                        action.copy(shouldForceFetch = false)
                    }
                    "unsubscribed" -> {
                        action.copy(shouldForceFetch = true)
                    }
                    "destroy" -> { // 销毁页面
                        action.copy(shouldForceFetch = false)
                    }
                    "host_change" -> {
                        // A host change is always forwarded. It force-fetches only when the
                        // interval since the recorded resume time is satisfied, and in that case
                        // it refreshes that time but leaves the "pause" marker alone.
                        var newAction: Action = action.copy(shouldForceFetch = false)
                        val currentTimeMillis = System.currentTimeMillis()
                        val lastActionStatus = lastActionStatusMap["resume"] ?: ActionStatus(-1L, false)
                        if (GlobalStrategy.isSatisfyMinActiveUpdateInterval(cardCreator, currentTimeMillis, lastActionStatus.arrivedTime)) {
                            lastActionStatusMap["resume"] = ActionStatus(currentTimeMillis, true)
                            newAction = action.copy(shouldForceFetch = true)
                        }
                        newAction
                    }
                    else -> {
                        // Unrecognised events are forwarded as plain copies, with no change to
                        // cached state.
                        action.copy()
                    }
                }
            }
            else -> {
                // Other action codes skip the cache and freeze-state logic entirely.
                action.copy()
            }
        }
        // The callback runs synchronously on the calling thread, at most once per request.
        if (shouldSendMsg) {
            func(newAction)
        }
    }

    override fun sendUiData(cardIdentify: CardIdentify, uiData: ByteArray, func: (UIData) -> Unit) {
        // Returns without waiting for the scheduled task. DispatchTask receives the card creator,
        // identity, bytes and callback together.
        GlobalStrategy.scheduler.scheduleDirect(DispatchTask(cardCreator, cardIdentify, uiData, func))
    }

    override fun removeCard(cardIdentify: CardIdentify) {
        // Dropping the event map makes the card's next resume/show act as the first one and force
        // a fetch.
        GlobalStrategy.cardCache.remove(cardIdentify)
    }

}
