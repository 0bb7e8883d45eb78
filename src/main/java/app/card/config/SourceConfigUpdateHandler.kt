/*
 * Merges one source's incoming card configs into the repository cache. It removes the cached
 * entries picked by SourceCategoryFilter, deduplicates and maps the incoming raw configs, and
 * appends them. On some devices it also widens display areas, and it excludes hidden packages. It
 * publishes the result through updateCardConfigs only when its elements differ from
 * repository.cardConfigPOs; otherwise an update from source 0 reports true to the data-scan
 * callback.
 */
package app.card.config

import app.callback.BooleanCallback
import app.compat.ScreenUtils
import app.features.AppFeatureChecks
import app.layout.solver.LayoutUtils
import app.limit.Logger2
import app.range.IntRange
import app.widget.ArgsPacker
import app.widget.CollectionUtils
import app.widget.CollectionUtils2
import app.widget.lastIndexOf
import com.oplus.ums.card.configuration.data.convert.CardConfigPOMapper
import com.oplus.ums.card.configuration.data.entity.SourceCardConfig
import com.oplus.ums.card.configuration.data.po.CardConfigPO
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.local.CardConfigRepository
import kotlin.jvm.internal.Lambda

/**
 * Handles a source's card configuration update.
 */
internal class SourceConfigUpdateHandler(
    private val repository: CardConfigRepository
) : Lambda<Unit>(1), Function1<SourceCardConfig, Unit> {
    override fun invoke(inputSource: SourceCardConfig) {
        Logger2.lazyDebug("CardConfigRepository", SourceUpdateMessage(inputSource))
        // Removes this source from enabledProtocols first, so the waiting-source count logged
        // below already excludes it.
        repository.enabledProtocols.remove(inputSource.from)
        val existingConfigs = CollectionUtils2.mutableCopy(repository.cardConfigPOs)
        // Remove the entries matched by the filter, compacting the list in place
        val sourceFilter = SourceCategoryFilter(inputSource)
        // In-place compaction keeps the survivors at the front in their original order. For
        // example, [A, B, C, D] with B filtered ends as [A, C, D, D] with keptCount 3.
        val indexIterator = IntRange(0, lastIndexOf(existingConfigs)).iterator()
        var keptCount = 0
        while (indexIterator.hasNext()) {
            val index = indexIterator.nextInt()
            val element = existingConfigs[index]
            if (sourceFilter.invoke(element)) {
                continue
            }
            if (keptCount != index) {
                existingConfigs[keptCount] = element
            }
            keptCount++
        }
        // Trims the leftover tail backwards down to index keptCount. In the example only index 3
        // goes, giving [A, C, D]. An empty list never enters this block.
        if (keptCount < existingConfigs.size) {
            var lastIndex = lastIndexOf(existingConfigs)
            if (keptCount <= lastIndex) {
                while (true) {
                    existingConfigs.removeAt(lastIndex)
                    if (lastIndex == keptCount) {
                        break
                    }
                    lastIndex--
                }
            }
        }
        Logger2.lazyDebug("CardConfigRepository", CacheUpdateMessage(inputSource, repository))
        val incomingCopy = CollectionUtils2.copyOf(inputSource.data)
        val uniqueList = ArrayList<RawCardConfigPO>()
        // The key is ((type, name), packageName), and HashSet.add returns false on a repeat. Only
        // the first raw config per key is kept, and input order is preserved.
        val seenKeys = HashSet<Pair<Pair<Int?, String?>, String?>>()
        for (rawCard in incomingCopy) {
            val cardName = Pair(rawCard.type, rawCard.name)
            val dedupKey = Pair(cardName, rawCard.packageName)
            if (seenKeys.add(dedupKey)) {
                uniqueList.add(rawCard)
            }
        }
        val finalRawSource = CollectionUtils2.copyOf(uniqueList)
        repository.cardConfigUpdater.refresh()
        val mappedNewConfigs = CardConfigPOMapper.transform(finalRawSource, emptyList())
        // Mapped configs land after the surviving cached entries.
        existingConfigs.addAll(mappedNewConfigs)
        Logger2.lazyDebug("CardConfigRepository", UpdatedCardListMessage(inputSource, existingConfigs))
        var configsToProcess: List<CardConfigPO> = existingConfigs
        // Widening runs only on screens that are not large and when global drag is supported.
        if (!ScreenUtils.isLargeScreen() && AppFeatureChecks.isGlobalDragSupported()) {
            val modifiedList = ArrayList<CardConfigPO>(CollectionUtils.initialCapacity(existingConfigs))
            for (config in existingConfigs) {
                var updatedConfig = config
                if (((config.displayArea and 1) == 0 &&
                            (config.displayArea and 2) == 0 ||
                            config.displayArea != 0) &&
                    (config.category == 3 || ArgsPacker.contains(CardConfigRepository.supportedTypes, config.type))
                ) {
                    // OR-ing in 2 and 1 sets both low bits and keeps any others, so an area of 4
                    // becomes 7.
                    val newArea = config.displayArea or 2 or 1
                    updatedConfig = config.copy(displayArea = newArea)
                }
                modifiedList.add(updatedConfig)
            }
            configsToProcess = modifiedList
        }
        // Excluding hidden packages after widening means both the comparison and the published
        // list use the filtered result.
        val filteredConfigs = repository.excludeHiddenPackages(configsToProcess)
        // An identical element set causes no update.
        val areListsEqual =
            app.compat.CollectionUtils.haveSameElements(filteredConfigs, repository.cardConfigPOs)
        Logger2.debug("CardConfigRepository", "onCardSourceUpdated(${inputSource.from}): waiting source:${repository.enabledProtocols.size}, isElementsEquals:$areListsEqual")
        if (!areListsEqual) {
            val builder = StringBuilder()
            builder.append("onCardSourceUpdated(").append(inputSource.from).append("), configs(")
            builder.append(filteredConfigs.size).append("): ")
            val typeList = ArrayList<Int>(CollectionUtils.initialCapacity(filteredConfigs))
            for (item in filteredConfigs) {
                typeList.add(item.type)
            }
            builder.append(typeList)
            Logger2.warn("CardConfigRepository", builder.toString())
            repository.updateCardConfigs(filteredConfigs)
        } else if (inputSource.from == 0) {
            // Reached only when nothing changed and the update came from source 0.
            Logger2.debug("CardConfigRepository", "dataScanStateObservable value update true")
            // The try turns a throwing callback into a logged Result failure instead of letting it
            // escape invoke. A null dataScanState value calls nothing.
            val result: Result<Unit?> = try {
                val callback = repository.dataScanState.value as BooleanCallback?
                Result.success(
                    if (callback != null) {
                        callback.onResult(true)
                        Unit
                    } else null
                )
            } catch (th: Throwable) {
                Result.failure(th)
            }
            val exceptionOrNull = result.exceptionOrNull()
            if (exceptionOrNull != null) {
                LayoutUtils.appendAndLog(
                    exceptionOrNull,
                    StringBuilder("dataScanStateObservable onNext e = "),
                    "CardConfigRepository"
                )
            }
        }
    }
}
