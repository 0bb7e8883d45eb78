/*
 * Declares a source of operation widget configuration records and a conversion of such records
 * into a primitive long array.
 */
package app.widget.config;

import com.oplus.ums.card.configuration.widget.data.OperationWidgetConfigPO;

import java.util.List;

public interface WidgetConfigSource {
    List<OperationWidgetConfigPO> getWidgetConfigs();

    long[] toIdArray(List<OperationWidgetConfigPO> widgetConfigs);
}
