package app.card.config;

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO;

import java.util.List;

import io.reactivex.Observable;

/**
 * 抽象层.
 * <p>定义业务设置内卡配置数据源。</p>
 */
public interface RawCardConfigSource {

    /**
     * 加载业务配置.
     * @return 返回业务卡配置结果对象
     */
    Observable<List<RawCardConfigPO>> loadRawConfigs();
}
