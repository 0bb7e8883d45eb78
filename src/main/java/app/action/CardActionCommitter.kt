/*
 * Adjusts card actions before handing them to a caller-supplied callback, and queues card update
 * requests. For actions whose action code is 2, registerCard reads the life_circle extra and
 * notifies GlobalStrategy.dependency for cards of category 100, 2 or 6. It then rewrites ignore
 * and feat per event, keeping per-card resume and pause times in GlobalStrategy.cardStrategies to
 * throttle repeated resume or show events. unregisterCard drops that per-card state, and
 * updateCard hands requests to RequestScheduler on GlobalStrategy.scheduler.
 */
package app.action

import app.card.service.CardService
import lang.function.UnitValue
import card.action.Action
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.domain.CardCreator
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.strategy.GlobalStrategy
import java.util.concurrent.TimeUnit
import kotlin.math.abs

internal class CardActionCommitter(
    private val cardCreator: CardCreator
) : CardService {

    private companion object {
        private const val TAG = "GlobalStrategy"
    }

    override fun registerCard(
        action: Action,
        cardIdentify: CardIdentify,
        func: (Action) -> UnitValue
    ) {
        // Default result: an action whose code is not 2, or whose life_circle event is not listed
        // below, is passed on with ignore false and feat 15.
        var newAction = action.copy(
            ignore = false,
            feat = 15
        )
        if (action.action == 2) {
            val actionStatusMap = GlobalStrategy.cardStrategies.getOrPut(cardIdentify) {
                // Creates the per-card status map the first time a card is seen, seeded with the
                // current event at an unset time of -1. A later resume or show looks up the key
                // "resume", so a map seeded with "show" still falls back to the -1 default and
                // counts as a first arrival.
                hashMapOf(action.extraParams["life_circle"].orEmpty() to ActionStatus(-1L, false))
            }
            // Events other than create, resume, show, pause and hide send nothing to the
            // dependency. The last argument is the inverse of supportActiveUpdate.
            cardCreator.cardConfig?.let { cardConfig ->
                if (cardConfig.category == 100 ||
                    cardConfig.category == 2 ||
                    cardConfig.category == 6
                ) {
                    action.extraParams["life_circle"].orEmpty().let { event ->
                        DebugLog.logDebugLazy(TAG, FreezeNotifyLambda(cardConfig, event))
                        when (event) {
                            "create" -> {
                                GlobalStrategy.dependency.onCreate(
                                    cardConfig.packageName, !cardConfig.supportActiveUpdate
                                )
                            }
                            "resume",
                            "show" -> {
                                GlobalStrategy.dependency.updateVisibility(
                                    cardConfig.packageName, true, !cardConfig.supportActiveUpdate
                                )
                            }
                            "pause",
                            "hide" -> {
                                GlobalStrategy.dependency.updateVisibility(
                                    cardConfig.packageName, false, !cardConfig.supportActiveUpdate
                                )
                            }
                        }
                    }
                }
            }
            when (action.extraParams["life_circle"].orEmpty()) {
                "create" -> {
                    // A create event becomes ignore true, feat 14 only when extra_key is
                    // force_update; otherwise it becomes ignore false, feat 12.
                    newAction = if ("force_update" == action.extraParams["extra_key"].orEmpty()) {
                        action.copy(ignore = true, feat = 14)
                    } else {
                        action.copy(ignore = false, feat = 12)
                    }
                }
                "resume",
                "show" -> {
                    val now = System.currentTimeMillis()
                    val lastActionStatus =
                        actionStatusMap["resume"] ?: ActionStatus(-1L, false)
                    DebugLog.debug(
                        TAG,
                        "${cardCreator.cardType};commitAction: lastActionStatus = $lastActionStatus, newAction=${newAction}"
                    )
                    val valid: Boolean

                    // No recorded resume time for this card, so the event is forwarded and now is
                    // stored as the last accepted resume.
                    if (lastActionStatus.arrivedTime == -1L) {
                        newAction = action.copy(ignore = true, feat = 14)
                        valid = true
                        actionStatusMap["resume"] = ActionStatus(now, valid)
                    } else {
                        if ("force_update" == action.extraParams["extra_key"].orEmpty()) {
                            newAction = action.copy(ignore = true, feat = 14)
                            valid = true
                            actionStatusMap["resume"] = ActionStatus(now, valid)
                        } else {
                            val cardConfig = cardCreator.cardConfig
                            val needSend: Boolean
                            if (cardConfig != null) {
                                var satisfied = false
                                if (cardConfig.supportActiveUpdate) {
                                    val minInterval = cardConfig.minActiveUpdateInterval
                                    // Gives the elapsed whole seconds since the last accepted
                                    // resume. For example, last 10,000 ms and now 70,500 ms gives
                                    // 60 s, which meets a minInterval of 60. abs keeps the gap
                                    // positive even if now is earlier than the stored time.
                                    val interval = TimeUnit.MILLISECONDS.toSeconds(
                                        abs(now - lastActionStatus.arrivedTime)
                                    )
                                    DebugLog.debug(
                                        TAG,
                                        "isSatisfyMinActiveUpdateInterval: interval = $interval, minInterval = $minInterval"
                                    )
                                    // Only a met interval refreshes the resume time, so skipped
                                    // resumes do not push the window forward.
                                    if (interval >= minInterval) {
                                        newAction = action.copy(ignore = true, feat = 14)
                                        actionStatusMap["resume"] = ActionStatus(now, true)
                                        satisfied = true
                                    }
                                }
                                // For a category 100 card whose interval is unmet, the action goes
                                // out with the default feat 15 and the resume time stays
                                // unchanged.
                                valid = satisfied
                                // Category 100 cards are always sent, even when the interval is not met
                                needSend = cardConfig.category == 100 || satisfied
                            } else {
                                valid = false
                                needSend = false
                            }
                            if (!needSend) {
                                DebugLog.warn(
                                    TAG,
                                    "commitAction, newAction=$newAction, needSend=false, cardIdentify=$cardIdentify"
                                )
                                // Returns without calling func, so this action is dropped.
                                return
                            }
                        }
                    }
                    // Stores a pause marker for this resume. Its valid flag tells the next pause
                    // or hide whether this resume was forwarded as ignore true, feat 14.
                    actionStatusMap["pause"] = ActionStatus(now, valid)
                }
                "pause",
                "hide" -> {
                    val lastPauseStatus =
                        actionStatusMap["pause"] ?: ActionStatus(-1L, false)
                    if (lastPauseStatus.arrivedTime == -1L) {
                        // if arriveTime{-1} then, no resume event, we need not need to save pause event to actionStatusMap
                        return
                    }
                    // A pause that follows a forwarded resume becomes ignore true, feat 14;
                    // otherwise it keeps the default.
                    if (lastPauseStatus.valid) {
                        newAction = action.copy(ignore = true, feat = 14)
                    }
                    // Clears the marker, so a second pause or hide with no new resume in between
                    // is dropped by the check above.
                    actionStatusMap["pause"] = ActionStatus(-1L, false)
                }
                "subscribed" -> {
                    // The remaining events get fixed flags: subscribed gets ignore false, feat 12;
                    // size_change and destroy get ignore false, feat 14; unsubscribed and
                    // render_fail get ignore true, feat 14.
                    newAction = action.copy(ignore = false, feat = 12)
                }
                "size_change",
                "destroy" -> {
                    newAction = action.copy(ignore = false, feat = 14)
                }
                // 退订
                "unsubscribed" -> {
                    newAction = action.copy(ignore = true, feat = 14)
                }
                "render_fail" -> {
                    newAction = action.copy(ignore = true, feat = 14)
                }
            }
        }
        func(newAction)
    }

    override fun unregisterCard(cardIdentify: CardIdentify) {
        // Forgets this card's resume and pause history, so its next resume or show counts as a
        // first arrival again.
        GlobalStrategy.cardStrategies.remove(cardIdentify)
    }

    override fun updateCard(cardIdentify: CardIdentify, func: () -> UnitValue) {
        DebugLog.debug(TAG, "commitRequest,cardIdentify:$cardIdentify")
        // The request is enqueued inside RequestScheduler.run on GlobalStrategy.scheduler, not on
        // the caller's thread.
        GlobalStrategy.scheduler.execute(
            RequestScheduler(cardCreator, func)
        )
    }
}
