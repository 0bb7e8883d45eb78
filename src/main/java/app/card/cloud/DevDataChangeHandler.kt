/*
 * Applies one developer-supplied card config: matching cached dev entries are replaced by it, the
 * whole dev list is saved as JSON under "dev_key", then that list is merged with the cloud config
 * table and published to the store as a success result. The cache edit must come first, since both
 * the saved JSON and the merge read the updated list.
 */
package app.card.cloud

import app.card.util.CardPrefs
import app.card.filter.CardResult
import app.log2.CardLog
import app.util2.JsonUtils
import card.config2.DevCardCache
import card.config2.TypeMatcher
import com.oplus.ums.card.configuration.data.CloudCardConfigTableAdapter
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.cloud.CloudCardConfigStore

internal class DevDataChangeHandler(private val target: CloudCardConfigStore) : (RawCardConfigPO) -> Unit {

    override fun invoke(entity: RawCardConfigPO) {
        CardLog.debugChunked(
            "CloudCardConfigStore",
            "notifyDataChangeForDev done",
        )
        val configs = CloudCardConfigTableAdapter.getCloudCardConfigEntities()
        // toMutableList yields a new list, so the edits below do not change the list held by
        // DevCardCache.
        val caches = DevCardCache.instance.getDevDataCache().toMutableList()
        (caches as MutableList<RawCardConfigPO>).apply {
            if(isNotEmpty())
                // Drops every entry that TypeMatcher(entity) accepts, so the new entity replaces
                // them instead of sitting beside them.
                removeAll(TypeMatcher(entity))
            add(entity)
        }
        // The unfiltered list is persisted, so stored dev data keeps entries that mergeDevData
        // may drop from the published result.
        CardPrefs.putString(
            key = "dev_key",
            value = JsonUtils.toJson(caches).orEmpty(),
        )
        val filteredCaches =
            DevCardCache.instance.mergeDevData(
                devList = caches,
                cloudList = configs,
            )
        target.notifyDataChange(
            CardResult.Success(
                filteredCaches
            )
        )
    }
}
