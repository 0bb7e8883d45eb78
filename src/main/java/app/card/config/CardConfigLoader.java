package app.card.config;

import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig;

import java.util.List;

import app.card.filter.CardFilter;
import app.result.LoadResult;

/**
 * 卡配置加载器接口。
 * <p>提供本地卡配置的加载能力。</p>
 */
public interface CardConfigLoader extends CardFilter {

    /**
     * 加载本地卡配置列表。
     *
     * @return 包含本地卡配置的结果对象
     */
    LoadResult<List<AppLocalCardConfig>> loadLocalConfigs();
}
