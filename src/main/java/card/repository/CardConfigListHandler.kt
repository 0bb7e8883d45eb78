/*
 * Turns a config result into the repository's stored config list and returns a copy of it.
 * Incoming configs are deduplicated by type, logged and tracked. Then, under the repository's
 * lock, they are either installed as the first list or merged into the stored one, followed by
 * observe and notify calls.
 */
package card.repository

import app.card2.Result2
import app.card2.isSuccessWithData
import app.card2.isSuspendingWithData
import cardtrack.PublishConfigurationTrackUtil
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.repository.CardCreatorRepository
import com.oplus.pantanal.ums.cardservice.valueobject.model.toDecisionCardConfig
import com.oplus.ums.card.configuration.CardConfig
import text.StringBuilderFactory
import java.util.concurrent.CopyOnWriteArrayList

class CardConfigListHandler(val repository: CardCreatorRepository) : Function1<Result2<List<CardConfig>>, List<CardConfig>> {
    override fun invoke(configResult: Result2<List<CardConfig>>) : List<CardConfig> {
        // A success result and a suspending result both hand over their data; any other result
        // becomes null here, so nothing is logged, tracked or stored.
        val result: List<CardConfig>? = if (configResult.isSuccessWithData()) (configResult as Result2.Success<List<CardConfig>>).data else if (configResult.isSuspendingWithData()) (configResult as Result2.Suspending<List<CardConfig>>).data else null
        if (result == null) {
            return emptyList()
        }
        // distinctBy keeps the first config of each type, so incoming types 5, 5, 7 leave the
        // first 5 and the 7.
        val cardConfigs = result.distinctBy { it.type }
        DebugLog.logInfoLazy("CardCreatorRepository") {
            val builder = StringBuilderFactory.create("scanned_notify_ observeCardConfigsChange: size = ")
            ExceptionLogger.appendConfigs(cardConfigs, builder, ", code is:")
            builder.append(configResult.label).toString()
        }
        PublishConfigurationTrackUtil.recordPublishConfig("101(${cardConfigs.size})", System.currentTimeMillis())
        // The repository's monitor is held for the whole install or merge, so concurrent
        // invocations apply one after another.
        return synchronized(repository) {
            val repositoryConfigs: MutableList<CardConfig>? = repository.cardConfigs
            val list = if (repositoryConfigs == null) {
                // The first batch goes into a CopyOnWriteArrayList, whose iterators work on a
                // snapshot and are not disturbed by the later mutations below.
                val index = CopyOnWriteArrayList<CardConfig>()
                repository.cardConfigs = index
                index.addAll(cardConfigs)
                DebugLog.logDebug("CardCreatorRepository", "scanned_notify_ observeCardConfigsChange, cardConfigList.size:${repository.cardConfigs?.size}")
                val syncedCardConfigs: MutableList<CardConfig>? = repository.cardConfigs
                if(syncedCardConfigs != null) {
                    CardCreatorRepository.observeCardConfigsChange(repository)
                    CardCreatorRepository.notifyListChange(repository, configResult.label)
                    // toList returns a copy, so the caller's list does not change when the stored
                    // list is merged later.
                    syncedCardConfigs.toList()
                } else {
                    emptyList()
                }
            } else {
                // Types are captured before any mutation, so every later step compares against the
                // pre-merge set; e.g. stored types 1, 2, 3 with incoming types 2, 4 end as the new
                // 2 followed by 4.
                val oldCardConfigs = repositoryConfigs.map { it.type }
                val list3 = ArrayList<Int>(cardConfigs.size)
                val iterator4 = cardConfigs.iterator()
                while (iterator4.hasNext()) {
                    list3.add((iterator4.next() as CardConfig).type)
                }
                // Configs whose type is already known replace the stored ones
                val arrayList3 = ArrayList<CardConfig>()
                val iterator17 = cardConfigs.iterator()
                while (iterator17.hasNext()) {
                    val next4 = iterator17.next() as CardConfig
                    if (oldCardConfigs.contains(next4.type)) {
                        arrayList3.add(next4)
                    }
                }
                val iterator14 = arrayList3.iterator()
                while (iterator14.hasNext()) {
                    val newConfig = iterator14.next() as CardConfig
                    // The stored config of the same type is removed and the new one appended, so a
                    // replaced config moves to the end of the list.
                    val removalCandidates = repository.cardConfigs
                        ?.filter { it.type == newConfig.type }
                    if (removalCandidates != null) {
                        repository.cardConfigs?.removeAll(removalCandidates)
                    }
                    repository.cardConfigs?.add(newConfig) 
                    repository.defaultLazy.value.updateCardRecord(newConfig.type, newConfig.toDecisionCardConfig())
                }
                // New types are appended, types no longer present are dropped
                val list2 = cardConfigs.filterIndexed { index, config ->
                    !oldCardConfigs.contains(config.type)
                }
                repository.cardConfigs?.addAll(list2)
                // Types stored before but absent from the incoming batch are dropped, so an
                // incoming empty list clears the stored one.
                val list6 = oldCardConfigs.filter { !list3.contains(it) }
                repository.cardConfigs?.removeIf { list6.contains(it.type) }
                val syncedCardConfigs = repository.cardConfigs
                if(syncedCardConfigs != null) {
                    CardCreatorRepository.observeCardConfigsChange(repository)
                    CardCreatorRepository.notifyListChange(repository, configResult.label)
                    syncedCardConfigs.toList()
                } else {
                    emptyList()
                }
            }
            list
        }
    }
}
