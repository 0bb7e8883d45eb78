package app.card.config;

import com.oplus.ums.card.configuration.data.entity.SeedlingLocalCardConfig;
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO;

import java.util.List;

/**
 * Combines local card configs with business raw configs into one raw-config list.
 */
public interface CardConfigMerger {
    /**
     * 合并配置.
     * <p>把本地卡配置与业务卡配置结合，得到合并后的卡配置。</p>
     * @param localConfigs 本地卡配置
     * @param rawConfigs 业务自行配置
     * @return 合并后的卡配置
     */
    List<RawCardConfigPO> mergeConfigs(final List<SeedlingLocalCardConfig> localConfigs,
            final List<RawCardConfigPO> rawConfigs);
}
