/*
 * Seeds the repository's cloud config list once: a non-empty batch is copied in and available
 * configs recomputed only while that list is still empty. Later batches are ignored.
 */
package card.widget.provider

import com.oplus.ums.card.configuration.widget.data.OperationWidgetConfigPO
import com.oplus.ums.card.configuration.widget.repository.OperationWidgetConfigRepository

class CloudWidgetListConsumer(
    private val repository: OperationWidgetConfigRepository
) : (List<OperationWidgetConfigPO>) -> Unit {
    override fun invoke(cloudConfigs: List<OperationWidgetConfigPO>) {
        if (this.repository.cloudConfigs.isEmpty()) {
            if (!cloudConfigs.isEmpty()) {
                this.repository.cloudConfigs.addAll(cloudConfigs)
                this.repository.updateAvailableConfigs(true)
            }
        }
    }
}
