package app.cardconfig.sync;

import com.oplus.ums.card.configuration.data.entity.RpkLocalCardConfig;
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO;

import java.util.List;

/**
 * Counterpart of the seedling merger for RPK local configs, returning the merged raw config list.
 */
public interface RpkLocalCardMerger {
    /**
     * Merges a list of local RPK card configs with raw card configs.
     *
     * @param rawLocalInfo local RPK card configs
     * @param rawCards     raw card configs
     */
    List<RawCardConfigPO> mergeRpkLocalCards(List<RpkLocalCardConfig> rawLocalInfo, List<RawCardConfigPO> rawCards);
}
