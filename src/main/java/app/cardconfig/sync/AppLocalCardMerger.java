package app.cardconfig.sync;

import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig;
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO;

/**
 * Implementations receive the target config as result and return the merged config.
 */
public interface AppLocalCardMerger {
    /**
     * Merges a local app card config into a raw card config.
     */
    RawCardConfigPO mergeAppLocalConfig(RawCardConfigPO result, AppLocalCardConfig app, boolean needCheckMetaData);
}
