/*
 * Holds shared state for card update strategies: callback lists keyed by an int, a per-card cache
 * of ActionStatus values keyed by string, a slot for one pending observer and a single-thread
 * scheduler. It also checks whether enough time has passed for a card's active update.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.strategy

import app.cardhandler.ActionCallback
import app.cardhandler.ActionStatus
import freeze.FreezeService
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.domain.CardCreator
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import io.reactivex.Scheduler
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.HashMap
import java.util.TreeMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object GlobalStrategy : KoinComponent {

    private const val TAG = "GlobalStrategy"

    // Sorted by key in descending order
    val sortedStrategies =
        TreeMap<Int, MutableList<ActionCallback>>(Comparator { c1, c2 -> c2.compareTo(c1) })

    val cardCache = HashMap<CardIdentify, HashMap<String, ActionStatus>>()
    val packageService: FreezeService by inject()
    var pendingObserver: LambdaObserver<*>? = null

    /**
     * Uses one thread named after TAG, so tasks scheduled here run one at a time in submission
     * order.
     */
    var scheduler: Scheduler = Schedulers.from(
        Executors.newSingleThreadExecutor { Thread(it, TAG) }
    )

    fun isSatisfyMinActiveUpdateInterval(
		creator: CardCreator,
		lastUpdateTime: Long,
		currentUpdateTime: Long
	): Boolean {
        val cardConfig = creator.decisionCardConfig
        // Without a decision config, or without active-update support, the answer is false
        // whatever the timestamps are.
        if (cardConfig == null || !cardConfig.supportActiveUpdate) {
            return false
        }
        val minInterval = cardConfig.minActiveUpdateInterval
        val interval = currentUpdateTime - lastUpdateTime
        // Because abs is applied, the order of the two timestamps does not matter. toSeconds
        // truncates, so with a gap of 59,999 ms and minInterval 60, the result is 59 and the check
        // fails.
        val intervalInSecond = TimeUnit.MILLISECONDS.toSeconds(abs(interval))
        DebugLog.logDebug(
			TAG,
			"isSatisfyMinActiveUpdateInterval: interval = $intervalInSecond, minInterval = $minInterval"
		)
        return intervalInSecond >= minInterval
    }
}
