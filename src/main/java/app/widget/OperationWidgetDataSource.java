package app.widget;

import com.oplus.ums.card.configuration.widget.data.OperationWidgetConfigPO;

import java.util.List;

/**
 * 数据源.
 *
 */
public interface OperationWidgetDataSource {

    /**
     * 获取widget配置列表.
     */
    List<OperationWidgetConfigPO> getWidgets();

    /**
     * 新增wiget.
     */
    long[] insertWidgets(List<OperationWidgetConfigPO> poList);

    /**
     * 更新.
     */
    long[] updateWidgets(List<OperationWidgetConfigPO> poList);

    /**
     * 查询wiget条数.
     */
    int getWidgetCount();
}
