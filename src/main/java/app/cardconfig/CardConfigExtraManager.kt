/*
 * Keeps, per scope, a map from card type to CardConfigExtraVO for entries saved with a non-zero
 * invalidCause, and publishes CardConfigExtra lists through a BehaviorSubject. filterCards builds
 * extras from raw cloud configs and hands them to saveExtras, which removes cause-0 types and
 * stores the rest. updateCards merges stored invalid extras with a new config list, or emits only
 * stored extras when the list is empty, and wraps the result as Success or Suspending by its flag.
 * The subject replays the latest emission to new subscribers.
 */
package app.cardconfig

import android.annotation.SuppressLint
import com.oplus.ums.card.configuration.CardConfig
import com.oplus.ums.card.configuration.CardConfigExtra
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.data.vo.CardConfigExtraVO
import com.oplus.ums.card.configuration.data.vo.toCardConfigExtra
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap
import app.log2.CardLog
import org.koin.core.component.KoinComponent
import app.card2.Result2

@SuppressLint(value = ["SupportAnnotationUsage"])
public class CardConfigExtraManager : CardConfigRepository2, KoinComponent {
    /**
     * Outer key is scope, inner key is card type; both levels are concurrent maps created on
     * demand.
     */
    private val cardConfigExtraMap: ConcurrentHashMap<Int, ConcurrentHashMap<Int, CardConfigExtraVO>>
    private val extraResultSubject: BehaviorSubject<Result2<List<CardConfigExtra>>>

    init {
        this.cardConfigExtraMap = ConcurrentHashMap()
        this.extraResultSubject = BehaviorSubject.create()
    }

    public override fun filterCards(
        validTypeList: List<Int>,
        baseCloudCardConfigs: List<RawCardConfigPO>,
        scope: Int,
        getInvalidCause: (RawCardConfigPO) -> Int
    ) {
        CardLog.logLazy("CardConfigExtraManager") {
            "fillExtraList(" + scope + ")---validTypeList(" + validTypeList.size + "): " + validTypeList +
                "\n---baseCloudCardConfigs(" + baseCloudCardConfigs.size + "): " +
                baseCloudCardConfigs.map { it.type }
        }
        // Example: validTypeList [1], configs of types 1 and 2, nothing stored: type 1 gets cause
        // 0 and is removed by saveExtras; type 2 gets getInvalidCause's value and is stored if
        // non-zero.
        val extraMap = this.getOrCreateExtraMap(scope)
        val extras = baseCloudCardConfigs.map { po ->
            if (validTypeList.contains(po.type)) {
                po.toCardConfigExtra(0)
            } else {
                // Reuse the extra that is already stored, otherwise build one with its invalid cause
                extraMap[po.type] ?: po.toCardConfigExtra(getInvalidCause(po))
            }
        }
        this.saveExtras(extras, scope)
    }

    private fun getOrCreateExtraMap(scope: Int): ConcurrentHashMap<Int, CardConfigExtraVO> {
        // ConcurrentMap.getOrPut uses putIfAbsent, so concurrent first calls for a scope end up
        // sharing one map.
        return this.cardConfigExtraMap.getOrPut(scope) { ConcurrentHashMap() }
    }

    public override fun getExtras(scope: Int?): Map<Int, CardConfigExtraVO> {
        return if (scope != null) {
            // Returns the live scope map, so callers see later changes; an unknown scope gets an
            // empty map created.
            this.getOrCreateExtraMap(scope)
        } else {
            // Merges every scope; a type present in several scopes keeps whichever value is
            // visited last.
            this.cardConfigExtraMap.values
                .flatMap { it.entries }
                .associateBy({ it.key }, { it.value })
        }
    }

    public override fun saveExtras(list: List<CardConfigExtraVO>, scope: Int) {
        CardLog.logLazy("CardConfigExtraManager") {
            "updateExtra(" + scope + ")---list(" + list.size + "): " + toTypeCausePairs(list)
        }
        // An empty list changes nothing and does not create the scope map.
        if (!list.isEmpty()) {
            val extraMap = this.getOrCreateExtraMap(scope)
            for (extra in list) {
                if (extra.invalidCause == 0) {
                    if (extraMap.containsKey(extra.type)) {
                        extraMap.remove(extra.type)
                    }
                    continue
                }
                extraMap[extra.type] = extra
            }

            // Dumps only this scope's map, and only when logging is on.
            if (CardLog.isEnabled()) {
                val scopedMaps = this.cardConfigExtraMap.filter { scope == it.key }
                for (entry in scopedMaps.entries) {
                    CardLog.logLazy("CardConfigExtraManager") {
                        "updateExtra(" + entry.key + ")---map: " + toTypeCausePairs(entry.value.values)
                    }
                }
            }
        }
    }

    public override fun updateCards(configList: List<CardConfig>, success: Boolean, scope: Int?) {
        if (configList.isEmpty()) {
            // Rebuilds extras from stored entries, each with a bare CardConfig of just the type.
            val extras = this.getExtras(scope).map { (type, extra) ->
                CardConfigExtra(CardConfig(type = type), extra.invalidCause)
            }
            this.extraResultSubject.onNext(if (success) Result2.Success(extras) else Result2.Suspending(extras))
        } else {
            val typeList = configList.map { it.type }
            // Drop the extras of types that are in the new list, and remove valid ones that are no longer listed
            val extraList = this.cardConfigExtraMap
                .filter { scope == null || scope == it.key }
                .map { entry ->
                    entry.value.toMutableMap().filterNot { (type, extra) ->
                        if (!typeList.contains(type)) {
                            val valid = extra.invalidCause == 0
                            if (valid) {
                                CardLog.debugChunked("CardConfigExtraManager", "update to remove old extra:$type")
                                this.getOrCreateExtraMap(entry.key).remove(type)
                            }
                            valid
                        } else {
                            true
                        }
                    }
                }
                .flatMap { it.entries }
                .associateBy({ it.key }, { it.value })
                .map { (type, extra) -> CardConfigExtra(CardConfig(type = type), extra.invalidCause) }
                .toMutableList()
            // New configs are appended with cause 0, so the result lists the kept invalid extras
            // first.
            extraList.addAll(configList.map { CardConfigExtra(it, 0) })
            if (CardLog.isEnabled()) {
                val label: Any = scope ?: "ALL"
                val extras = this.getExtras(scope)
                CardLog.logLazy("CardConfigExtraManager") { "updateConfigList $label list:$extraList" }
                CardLog.logLazy("CardConfigExtraManager") {
                    "updateConfigList $label map:" + toTypeCausePairs(extras.values)
                }
            }
            // The same list goes out either way; only the wrapper reflects the success flag.
            this.extraResultSubject.onNext(
                if (success) Result2.Success(extraList) else Result2.Suspending(extraList)
            )
        }
    }

    public override fun observeExtras(): BehaviorSubject<Result2<List<CardConfigExtra>>> {
        return this.extraResultSubject
    }

    private fun toTypeCausePairs(collection: Collection<CardConfigExtraVO>): List<Pair<Int, Int>> {
        return collection.map { it.type to it.invalidCause }
    }
}
