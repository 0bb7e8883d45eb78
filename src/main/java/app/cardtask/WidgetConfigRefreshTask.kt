/*
 * Dispatches on kind. For 0, it treats owner as a PackageNameHelper and refreshes its service. For
 * any other value, it treats owner as an OperationWidgetConfigRepository and passes that
 * repository's cloud operation widget configs to the type provider's toIdArray.
 */
package app.cardtask

import app.widget.config.WidgetConfigSource
import com.oplus.ums.card.configuration.widget.repository.OperationWidgetConfigRepository

class WidgetConfigRefreshTask(private val owner: Any, private val kind: Int) : Runnable {
    override fun run() {
        // An owner that does not match kind throws ClassCastException at the cast.
        when (kind) {
            0 -> {
                val helper = owner as PackageNameHelper
                notify(helper)
            }

            else -> {
                val repo = owner as OperationWidgetConfigRepository
                syntheticOperationWidgetConfigRepository(repo)
            }
        }
    }

    private fun notify(helper: PackageNameHelper) {
        val packageNameHelper = helper
        packageNameHelper.service.refresh()
    }

    private fun syntheticOperationWidgetConfigRepository(repo: OperationWidgetConfigRepository) {
        val operationWidgetConfigRepository = repo
        val typeProvider = operationWidgetConfigRepository.typeProvider as WidgetConfigSource
        typeProvider.toIdArray(operationWidgetConfigRepository.cloudOperationWidgetConfigs)
    }
}
