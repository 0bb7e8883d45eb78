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

class DevDataChangeHandler(private val target: CloudCardConfigStore) : (RawCardConfigPO) -> Unit {

    override fun invoke(entity: RawCardConfigPO) {
        CardLog.debugChunked(
            "CloudCardConfigStore",
            "notifyDataChangeForDev done",
        )
        val configs = CloudCardConfigTableAdapter.getCloudCardConfigEntities()
        val caches = DevCardCache.getDevDataCache().toMutableList()
        (caches as MutableList<RawCardConfigPO>).apply {
            // Drops cached entries matching the entity's type before appending it, so the new
            // entity replaces them and sits last in the list.
            if(isNotEmpty())
                removeAll(TypeMatcher(entity))
            add(entity)
        }
        // The unfiltered list is persisted, so stored dev data keeps entries that filterWithCloud
        // may drop from the published result.
        CardPrefs.putString(
            key = "dev_key",
            value = JsonUtils.toJson(caches).orEmpty(),
        )
        val filteredCaches =
            DevCardCache.filterWithCloud(
                cloudConfigs = caches,
                cloudDefaultConfigs = configs,
            )
        // Only the filtered list is published.
        target.notifyDataChange(
            CardResult.Success(
                filteredCaches
            )
        )
    }
}
