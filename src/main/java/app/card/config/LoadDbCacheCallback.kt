/*
 * Handles card config rows loaded from the database. It logs their count and types, then tells
 * initSubject whether the raw load was empty, before any filtering. Next it drops rows that the
 * feature checks exclude and tags each remaining row with a sourceType. It seeds the repository's
 * in-memory list with these rows and publishes them, but only while that list is still empty.
 */
package app.card.config

import app.features.AppFeatureChecks
import app.limit.Logger2
import com.oplus.ums.card.configuration.data.po.CardConfigPO
import com.oplus.ums.card.configuration.repository.local.CardConfigRepository

class LoadDbCacheCallback(
    private val repository: CardConfigRepository,
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        // The argument must be a List<CardConfigPO>; any other type throws ClassCastException.
        val cardConfigs = arg as List<CardConfigPO>

        val builder = StringBuilder()
            .append("loadCardConfigDBCache(")
            .append(cardConfigs.size)
            .append("): ")
        val types = cardConfigs.map { it.type }
        builder.append(types)
        Logger2.info("CardConfigRepository", builder.toString())
        repository.initSubject.onNext(cardConfigs.isEmpty())

        var filteredConfigs = cardConfigs
        if (AppFeatureChecks.isSpotifyDisabled()) {
            filteredConfigs = filteredConfigs.filter { it.category != 100 }
        }
        if (AppFeatureChecks.isSeedlingContainerAvailable.value == true) {
            filteredConfigs = filteredConfigs.filter { it.type != 222220070 }
        }
        // Categories 2 and 6 are kept as they are; category 100 is marked with 2, all others with 1
        val publishedConfigs = filteredConfigs.map { configPO ->
            when (configPO.category) {
                2, 6 -> configPO

                100 -> configPO.copy(sourceType = 2)

                else -> configPO.copy(sourceType = 1)
            }
        }
        // Example: if 3 rows survive filtering and cardConfigPOs is empty, all 3 are added and
        // published; if cardConfigPOs already holds items, nothing is added or published.
        if (publishedConfigs.isNotEmpty() && repository.cardConfigPOs.isEmpty()) {
            repository.cardConfigPOs.addAll(publishedConfigs)
            repository.publishCardConfigs(true)
        }
    }
}
