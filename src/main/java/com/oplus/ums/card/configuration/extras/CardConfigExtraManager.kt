/*
 * Tracks card types whose cloud configs are unusable, each with a numeric invalid cause, and
 * publishes them alongside valid configs through a result stream. updateExtraList builds extras
 * from cloud configs, drops the types listed as valid and passes the rest to updateExtra.
 * updateExtra stores or removes entries in a shared concurrent map keyed by type.
 * emitWithTransListAndExtraList reads that map, prunes it and emits the extras followed by the
 * valid configs, so entries must be written before an emit to appear in it.
 */
package com.oplus.ums.card.configuration.extras

import android.content.Context
import cardextra.CardConfigExtraManagerApi
import app.card.filter.CardResult
import com.oplus.ums.card.common.observer.CardDataSource
import com.oplus.ums.card.configuration.CardConfig
import com.oplus.ums.card.configuration.CardConfigExtra
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.data.vo.CardConfigExtraVO
import java.util.concurrent.ConcurrentHashMap
import l9.do__2
import logging.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.card.config2.PullAliveFilter

class CardConfigExtraManager : CardConfigExtraManagerApi, KoinComponent {
    /**
     * Keyed by card type; updateExtra writes only entries with a nonzero invalidCause, and emits
     * prune entries from it.
     */
    private val cardConfigExtraMap = ConcurrentHashMap<Int, CardConfigExtraVO>()

    private val extraResultSubject = do__2<CardResult<List<CardConfigExtra>>>()

    override val extraResultFlow: do__2<CardResult<List<CardConfigExtra>>>
        get() = extraResultSubject

    private val context: Context by inject()

    override fun updateExtraList(
        validTypeList: List<Int>,
        cloudConfigs: List<RawCardConfigPO>
    ) {
        Logger.logV(TAG) {
            "updateExtraList---validTypeList: $validTypeList" +
                    "\n---baseCloudCardConfigs: ${cloudConfigs.map { it.type }}"
        }
        // For a duplicated type associateBy keeps the last config. The cause is 3 when
        // PullAliveFilter says to filter the package, otherwise 4.
        cloudConfigs.associateBy({ it.type }) {
            CardConfigExtraVO(
                it.type, it.packageName,
                if (PullAliveFilter.shouldFilterByPullAlive(context, it.packageName)) {
                    3
                } else {
                    4
                }
            )
        }.toMutableMap().apply {
            // Leaves only types absent from validTypeList; e.g. configs for types 1, 2, 3 with
            // validTypeList [2] pass extras for 1 and 3.
            validTypeList.forEach {
                if (this.containsKey(it))
                    this.remove(it)
            }
            updateExtra(this.values.toMutableList())
        }
    }

    override fun updateExtra(list: List<CardConfigExtraVO>) {
        Logger.logV(TAG) {
            "updateExtra---list: ${list.asIterable().map { Pair(it.type, it.invalidCause) }}"
        }
        // The native card names are looked up through Koin on every call.
        val nativeCards: List<String> = inject<CardDataSource>().value.getCardNames()
        list.forEach { vo ->
            val tVo = if (vo.packageName in nativeCards) {
                // A package found among the native cards gets cause 1, replacing the cause it came
                // with.
                vo.copy(invalidCause = 1)
            } else {
                //其它情况
                vo
            }

            // A nonzero cause overwrites the stored entry, and cause 0 clears an earlier one, so
            // the map holds only invalid types.
            if (tVo.invalidCause != 0) {
                this.cardConfigExtraMap[vo.type] = tVo
            } else if (this.cardConfigExtraMap.containsKey(vo.type)) {
                this.cardConfigExtraMap.remove(vo.type)
            }
        }
    }

    override fun emitWithTransListAndExtraList(
        configList: List<CardConfig>,
        transport: Boolean
    ) {
        if (configList.isNotEmpty()) {
            val typeList: List<Int> = configList.map { it.type }
            val tmpCardConfigExtraMap = this.cardConfigExtraMap.toMutableMap()
            // entries already covered by configList or no longer invalid are dropped
            tmpCardConfigExtraMap
                .filter { it.key in typeList || it.value.invalidCause == 0 }
                .forEach { (key, _) ->
                    Logger.i(TAG, "update to remove old extra:${key}")
                    tmpCardConfigExtraMap.remove(key)
                    // Removing from the shared map as well means pruned types stay gone for later
                    // emits.
                    this.cardConfigExtraMap.remove(key)
                }
            // Extras come first, then each config with errCode 0; e.g. map {7:3, 9:4} and config
            // types [9, 12] give [7 code 3, 9 code 0, 12 code 0].
            this.extraResultSubject.new__4(
                tmpCardConfigExtraMap.map { entry ->
                    val error = entry.value
                    CardConfigExtra(config = CardConfig(type = entry.key), errCode = error.invalidCause)
                }.toMutableList().apply {
                    val valid = configList.map {
                        CardConfigExtra(config = it, errCode = 0)
                    }
                    addAll(valid)
                }.also {
                    // The guard skips building the logged lists when logging is off.
                    if (Logger.enabled) {
                        Logger.i(
                            TAG, "emitWithTransListAndExtraList---configList: ${
                                it.asIterable().map { it: CardConfigExtra ->
                                    it.config.type
                                }
                            }"
                        )
                        Logger.i(TAG, "emitWithTransListAndExtraList---cardConfigExtraMap: ${cardConfigExtraMap.asIterable().map { Pair(it.key, it.value.invalidCause) }}")
                    }
                }.let {
                    // The transport flag selects the wrapper type only; the list is the same.
                    if (transport) CardResult.Transported(it) else CardResult.Normal(it)
                }
            )
        } else {
            // With no configs there is no pruning, and the whole map is emitted as extras.
            this.extraResultSubject.new__4(
                this.cardConfigExtraMap.map { entry ->
                    val error = entry.value
                    CardConfigExtra(config = CardConfig(type = entry.key), errCode = error.invalidCause)
                }.let {
                    if (transport) CardResult.Transported(it) else CardResult.Normal(it)
                }
            )
        }

    }

    companion object {
        private const val TAG = "CardConfigExtraManager"
    }
}
