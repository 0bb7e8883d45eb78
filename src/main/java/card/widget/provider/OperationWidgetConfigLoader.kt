/*
 * Reads the widget list from the repository's cloud config store only when called, so as a
 * Callable it can run on whichever thread invokes it.
 */
package card.widget.provider

import app.widget.OperationWidgetDataSource
import com.oplus.ums.card.configuration.widget.repository.OperationWidgetConfigRepository
import java.util.concurrent.Callable

/**
 * 加载云端配置服务卡片数据
 */
class OperationWidgetConfigLoader(
    private val repository: OperationWidgetConfigRepository
) : Callable<Any> {
    /**
     * The cast throws if cloudConfigStore is not an OperationWidgetDataSource.
     */
    override fun call(): Any {
        return (this.repository.cloudConfigStore as OperationWidgetDataSource).getWidgets()
    }
}
