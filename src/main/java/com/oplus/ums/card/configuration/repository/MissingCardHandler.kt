/*
 * Classifies card identifiers that lack a card configuration and reports them as error-tracking
 * events. missingByServiceIds and missingByCardTypes turn each input into exactly one
 * MissingResult with code 11, 12 or 13. The code depends on whether the identifier is matched in
 * the extras from the configuration source, in the card config repository, or in neither.
 * trackMissingData then drops results already reported under the same code and key within the last
 * 86,400,000 units of `now`. It groups the remaining results by code, launches one report per code
 * and records the report time in the shared trackedData map.
 */
package com.oplus.ums.card.configuration.repository

import app.card2.CardConfigRepository2 as CardConfigRepository

import app.cardconfig.CardConfigRepository2 as CardConfigSource

import app.cardservice.track.CardErrorTrackTask

import app.cardconfig.coroutine.CardConfigCoroutines

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import app.log2.CardLog

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import com.oplus.ums.card.configuration.data.CloudCardConfigTableAdapter
import com.oplus.ums.card.configuration.data.LocalSeedingCardDao
import com.oplus.ums.card.configuration.data.vo.MissingResult
import com.oplus.ums.card.configuration.data.vo.toFilteredCard

import app.text.LongParser

import kotlinx.coroutines.launch

import java.util.concurrent.ConcurrentHashMap

/**
 * 缺失卡片上报类<br>
 * 分类: 未找到卡片配置(11)、本地包含提供源(12)、未知提供源(13)
 */
object MissingCardHandler : KoinComponent {
    private const val TAG = "MissingCardHandler"
    /**
     * Serializes trackMissingData calls, so the read of trackedData in the filter and the later
     * write for the same entries cannot interleave with another batch.
     */
    private val trackMutex = Mutex()
    /**
     * These three dependencies are resolved from Koin lazily, on the first access to value, not
     * when the object is initialized.
     */
    private val cacheLazy = inject<CardConfigRepository>()
    private val cardConfigSourceLazy = inject<CardConfigSource>()
    private val seedingCardDaoLazy = inject<LocalSeedingCardDao>()

    // ConcurrentHashMap<code, ConcurrentHashMap<key, timestamp>>
    private val trackedData = ConcurrentHashMap<Int, ConcurrentHashMap<String, Long>>()

    /**
     * Reports each result at most once per code and key within the window, using `now` both for
     * the comparison and as the stored report time. Example: a key stored at 1,000 with now at
     * 86,401,001 gives a difference of 86,400,001, which exceeds the limit, so it is reported
     * again.
     */
    suspend fun trackMissingData(results: List<MissingResult>, now: Long) {
        trackMutex.withLock {
            runCatching {
                // The filter also assigns key on every input result, including the ones it drops.
                val list = results.filter { result ->
                    // key 优先使用 cardType, 否则使用 serviceId
                    result.key = result.cardType?.toString() ?: result.serviceId
                    // 判断是否需要跟踪缺失数据
                    val trackedTimestamp = trackedData[result.code]?.get(result.key)
                    (trackedTimestamp == null || (now - trackedTimestamp > 86_400_000)).also {
                        // Only repeat sightings are logged here; first-time keys pass silently.
                        if (trackedTimestamp != null) {
                            // 已经跟踪过
                            CardLog.logLazy(
                                TAG,
                            ) { "Tracked result: $result, trackedTimestamp: $trackedTimestamp, shouldTrack:$it" }
                        }
                    }
                }

                // 根据 code 分组上报缺失数据
                list.groupBy { it.code }
                    .forEach { (code, results) ->
                        if (results.isNotEmpty()) {
                            // Produces text such as "missingCardConfig: [101, svc=[...]]", because
                            // the mapped list is appended through its toString.
                            val string = "missingCardConfig: " + results.map {
                                val keyValue = if (it.extras.isNullOrEmpty()) {
                                    it.key
                                } else {
                                    "${it.key}=${it.extras}"
                                }
                                keyValue
                            }
                            // The report runs on a separate scope and is not awaited, so the mutex
                            // is released before the report completes.
                            CardConfigCoroutines.multiScope.launch(
                                block = CardErrorTrackTask(
                                    code,
                                    string,
                                ),
                            )

                            // 更新跟踪的已上报数据
                            results.forEach { result ->
                                // 确保 key 不为 null
                                trackedData.getOrPut(code) { ConcurrentHashMap() }[result.key.orEmpty()] = now
                            }
                        }
                    }
            }.onFailure {
                // Any exception is logged and swallowed, so callers never see a failure.
                CardLog.warn(TAG, "trackMissingData failed: $it")
            }
        }
    }

    /**
     * Checks each service id in a fixed order: provider types, configuration source extras (code
     * 11), repository cache (code 12), else code 13.
     */
    fun missingByServiceIds(serviceIds: Set<String>): ArrayList<MissingResult> {
        val results = arrayListOf<MissingResult>()
        for (serviceId in serviceIds) {
            // 判断是否存在于提供源
            var supportCardTypes = CloudCardConfigTableAdapter.getCloudCardConfigByServiceId(serviceId).map { it.type }
            // Falls back to the local seeding DAO only when the cloud table has no entry for this
            // service id.
            if (supportCardTypes.isEmpty()) {
                CardLog.debugChunked(TAG, "missingCardConfig, $serviceId not exist in cloudDb")
                supportCardTypes = seedingCardDaoLazy.value.getSeedingLocalCardConfigByServiceId(serviceId).mapNotNull {
                    LongParser.parseIntOrNull(it.serviceId)
                }
            }
            val missingCardTypes = supportCardTypes

            // When neither table yields a type, the id is reported as code 13 without consulting
            // the extras or the cache.
            if (missingCardTypes.isEmpty()) {
                CardLog.info(TAG, "missingCardConfig, unknown serviceId: $serviceId")
                MissingResult(code = 13, serviceId = serviceId).let {
                    results.add(it)
                }
                continue
            }

            // 提供源过滤
            val extras = cardConfigSourceLazy.value.getExtras(null).filter {
                missingCardTypes.contains(it.key)
            }
            if (extras.isNotEmpty()) {
                val filteredCards = extras.values.map { it.toFilteredCard() }

                CardLog.info(TAG, "missingCardConfig, filter result: $filteredCards")
                MissingResult(code = 11, serviceId = serviceId, extras = filteredCards).let {
                    results.add(it)
                }
                continue
            }

            // within cache
            val cardTypesWithinCache = cacheLazy.value.getCardConfigsByName(serviceId).map { it.type }
            // Reached only when no extras matched, so code 12 means the service id is known to the
            // cache but is not filtered.
            if (cardTypesWithinCache.isNotEmpty()) {
                CardLog.info(TAG, "missingCardConfig, $serviceId found in cache: $cardTypesWithinCache")
                MissingResult(code = 12, serviceId = serviceId).let {
                    results.add(it)
                }
                continue
            }

            // unknown
            CardLog.info(TAG, "missingCardConfig, found unknown types: $supportCardTypes, by serviceId: $serviceId")
            MissingResult(code = 13, serviceId = serviceId).let {
                results.add(it)
            }
        }
        return results
    }

    /**
     * Follows the same precedence as missingByServiceIds, but looks up each card type directly:
     * source extras, then cache, then unknown.
     */
    fun missingByCardTypes(cardTypes: Set<Int>): ArrayList<MissingResult> {
        val results = arrayListOf<MissingResult>()
        for (cardType in cardTypes) {
            // 提供源
            val source = cardConfigSourceLazy.value.getExtras(null)[cardType]
            if (source != null) {
                val filteredCard = source.toFilteredCard()
                CardLog.info(TAG, "missingCardConfig, filter result: $filteredCard")
                MissingResult(code = 11, cardType = cardType, extras = listOf(filteredCard)).let {
                    results.add(it)
                }
                continue
            }

            // within cache
            val cardConfig = cacheLazy.value.getCardConfig(cardType)
            if (cardConfig != null) {
                CardLog.info(TAG, "missingCardConfig, $cardType found in cache")
                MissingResult(code = 12, cardType = cardType).let {
                    results.add(it)
                }
                continue
            }

            // unknown
            CardLog.info(TAG, "missingCardConfig, unknown cardType: $cardType")
            MissingResult(
                code = 13,
                cardType = cardType,
            ).let {
                results.add(it)
            }
        }
        return results
    }
}
