package app.cardconfig.sync;

import com.oplus.ums.card.configuration.data.entity.SeedlingLocalCardConfig;
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO;

import java.util.List;

/**
 * Takes a list of seedling local card configs and a list of raw card configs and returns a
 * combined raw card config list.
 */
public interface SeedlingCardMerger {
    List<RawCardConfigPO> mergeLocalCards(List<SeedlingLocalCardConfig> rawLocalInfo, List<RawCardConfigPO> rawCards);
}
